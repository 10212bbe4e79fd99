/*
 * Holds the root of the declaration: checkTag copies sixteen root attributes into string fields
 * through the validator, between startValidation and endValidation, which runs aggregation only if
 * the reads added no error. ValidatorImpl calls checkTag(0) for the declaratie395 tag and loads
 * this object into the database when the error count is unchanged.
 */
package galtalin.v0;

import java.util.HashSet;
import java.util.Set;

/**
 * Clasa pentru radacina declaratiei (tag-ul declaratie395)<br>
 */
public class D395 extends DataObjectRoot {

    /**
     * Atributele radacinii, citite fiecare din atributul cu acelasi nume
     */
    String _an;
    /**
     * Like _an, each field keeps the raw text, or null when the attribute is missing or empty;
     * none of them is parsed into a number or date here.
     */
    String _luna;
    String _d_rec;
    String _totalPlata_A;
    String _cif;
    String _den;
    String _adresa;
    String _telefon;
    String _mail;
    String _cifR;
    String _denR;
    String _adresaR;
    String _telefonR;
    String _mailR;
    String _declarant;
    String _functie;

    /**
     * Numerele de document ale inregistrarilor din lista
     */
    Set<String> _idUnic = new HashSet<>();

    /**
     * @param validator - obiectul validator
     */
    public D395(ValidatorImpl validator) {
        // Root object, so it has no parent.
        super(validator, null, 1);
    }

    /**
     * Extragerea atributelor radacinii
     *
     * @param codTag - codul de tag
     */
    public void checkTag(int codTag) {
        startValidation(codTag);
        // maxLen 0 means no length limit, type 4 plain text and mandatory 0 optional, so these
        // reads never add an error and a missing attribute just yields null.
        _an = _validator.nextAttribute("an", 0, 4, 0);
        _luna = _validator.nextAttribute("luna", 0, 4, 0);
        _d_rec = _validator.nextAttribute("d_rec", 0, 4, 0);
        _totalPlata_A = _validator.nextAttribute("totalPlata_A", 0, 4, 0);
        _cif = _validator.nextAttribute("cif", 0, 4, 0);
        _den = _validator.nextAttribute("den", 0, 4, 0);
        _adresa = _validator.nextAttribute("adresa", 0, 4, 0);
        _telefon = _validator.nextAttribute("telefon", 0, 4, 0);
        _mail = _validator.nextAttribute("mail", 0, 4, 0);
        _cifR = _validator.nextAttribute("cifR", 0, 4, 0);
        _denR = _validator.nextAttribute("denR", 0, 4, 0);
        _adresaR = _validator.nextAttribute("adresaR", 0, 4, 0);
        _telefonR = _validator.nextAttribute("telefonR", 0, 4, 0);
        _mailR = _validator.nextAttribute("mailR", 0, 4, 0);
        _declarant = _validator.nextAttribute("declarant", 0, 4, 0);
        _functie = _validator.nextAttribute("functie", 0, 4, 0);
        endValidation(codTag);
    }
}
