-- Schema d395_loader: declaratiile incarcate de DbAccessImpl si functiile apelate de ea.
-- Fiecare functie intoarce intai textul si tipul erorii (parametrii de iesire 1 si 2).
CREATE SCHEMA d395_loader;

CREATE TABLE d395_loader.declaratie (
    id serial PRIMARY KEY,
    an text, luna text, d_rec text, totalPlata_A text, cif text, den text, adresa text, telefon text, mail text,
    cifR text, denR text, adresaR text, telefonR text, mailR text, declarant text, functie text,
    nr_erori integer
);

CREATE TABLE d395_loader.lista (
    id serial PRIMARY KEY,
    id_declaratie integer NOT NULL REFERENCES d395_loader.declaratie,
    nr_doc text, data_doc text, val_ramb text, den_expeditor text, cif_expeditor text, jud_preluare text,
    adresa_preluare text, adresa_oficiu text, mod text, iban text, den_receptionat text, den_destinatar text,
    rec_s text
);

CREATE FUNCTION d395_loader.insert_D395(OUT mesaj text, OUT tip_eroare integer,
    p_an text, p_luna text, p_d_rec text, p_totalPlata_A text, p_cif text, p_den text, p_adresa text,
    p_telefon text, p_mail text, p_cifR text, p_denR text, p_adresaR text, p_telefonR text, p_mailR text,
    p_declarant text, p_functie text)
AS $$
    INSERT INTO d395_loader.declaratie (an, luna, d_rec, totalPlata_A, cif, den, adresa, telefon, mail,
        cifR, denR, adresaR, telefonR, mailR, declarant, functie)
    VALUES ($1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13, $14, $15, $16)
    RETURNING 'declaratia ' || id, 0
$$ LANGUAGE sql;

-- O inregistrare apartine declaratiei inserate ultima in aceeasi sesiune.
CREATE FUNCTION d395_loader.insert_lista(OUT mesaj text, OUT tip_eroare integer,
    p_nr_doc text, p_data_doc text, p_val_ramb text, p_den_expeditor text, p_cif_expeditor text,
    p_jud_preluare text, p_adresa_preluare text, p_adresa_oficiu text, p_mod text, p_iban text,
    p_den_receptionat text, p_den_destinatar text, p_rec_s text)
AS $$
    INSERT INTO d395_loader.lista (id_declaratie, nr_doc, data_doc, val_ramb, den_expeditor, cif_expeditor,
        jud_preluare, adresa_preluare, adresa_oficiu, mod, iban, den_receptionat, den_destinatar, rec_s)
    VALUES (currval('d395_loader.declaratie_id_seq'), $1, $2, $3, $4, $5, $6, $7, $8, $9, $10, $11, $12, $13)
    RETURNING 'inregistrarea ' || id, 0
$$ LANGUAGE sql;

CREATE FUNCTION d395_loader.end_declaratie(OUT mesaj text, OUT tip_eroare integer, p_nr_erori integer)
AS $$
    UPDATE d395_loader.declaratie d SET nr_erori = $1
    WHERE id = currval('d395_loader.declaratie_id_seq')
    RETURNING 'declaratia ' || id || ' incarcata: '
        || (SELECT count(*) FROM d395_loader.lista l WHERE l.id_declaratie = d.id) || ' inregistrari, '
        || $1 || ' erori', 0
$$ LANGUAGE sql;
