/*
 * Loads a validated declaration into a database through stored procedures. connectDB prepares
 * three callable statements, insertD395 sends the header record, insertLista sends one list record
 * per call, and endDeclaratie closes the load with the error count. connectDB must run before the
 * other methods, which use the statements it prepares. Each call registers parameter 1 as a
 * VARCHAR message and parameter 2 as an INTEGER code, binds inputs from position 3, and turns an
 * exception into a diagnostic with code 4 instead of throwing it.
 */
package galtalin.v0;

import dec.DECDbAccessRoot;
import dec.LogTrace;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * Clasa de acces la baza de date<br>
 * Incarca in baza informatiile declaratiei prin procedurile pachetului d395_loader
 */
public class DbAccessImpl extends DECDbAccessRoot {

    /**
     * Prepared once per connection and reused for every call; the out parameters are registered
     * again on each call.
     */
    private CallableStatement cstmtEndDeclaratie;
    private CallableStatement cstmtD395;
    private CallableStatement cstmtLista;
    
    /**
     * Deschiderea conexiunii de baza<br>
     * Pregateste apelurile procedurilor de incarcare
     *
     * @param connection - conexiunea de baza
     * @return diagnostic
     */
    @Override
    public String connectDB(Connection connection) {
        String ret = null;
        try {
            // The base result is kept and returned only if all three prepares succeed.
            ret = super.connectDB(connection);
            // The statements use the inherited _connection, so they are prepared after the base
            // call.
            cstmtEndDeclaratie = _connection.prepareCall("{? = call d395_loader.end_declaratie(?, ?)}");
            cstmtD395 = _connection.prepareCall("{? = call d395_loader.insert_D395(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
            cstmtLista = _connection.prepareCall("{? = call d395_loader.insert_lista(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)}");
            
            return ret;
        } catch (Throwable ex) {
            // Any failure, from the base call or from a prepare, replaces the base result with the
            // exception text; statements not yet prepared stay null.
            return ex.toString();
        }
    }

    /**
     * Termina incarcarea declaratiei
     *
     * @param err - numarul de erori din declaratie
     * @return diagnostic
     */
    public String endDeclaratie(int err) {
        String str = null;
        int typeErr = 0;
        try {
            cstmtEndDeclaratie.registerOutParameter(1, java.sql.Types.VARCHAR);
            cstmtEndDeclaratie.registerOutParameter(2, java.sql.Types.INTEGER);  
            // The error count is the only input, at position 3, after the two out parameters.
            cstmtEndDeclaratie.setInt(3, err);    
            cstmtEndDeclaratie.execute();
            try {
                str = cstmtEndDeclaratie.getString(1);
                typeErr = cstmtEndDeclaratie.getInt(2);
            } catch (Throwable ex) {
                // A failure reading the results after a successful execute gets the same code 4 as
                // a failed execute.
                typeErr = 4;
                str = ex.toString();
            }
        } catch (Throwable ex) {
            typeErr = 4;
            str = ex.toString();
        }
        // Codes 0 and 1 are not logged; for example, a code of 1 returns the message silently. The
        // message is returned in every case.
        if (typeErr > 1) {
            LogTrace.log("eroare endDeclaratie: " + str, 2);
        }
        return str;
    }
    
    /**
     * Incarca in baza informatiile din identificarea declaratiei
     *
     * @param obj - obiectul in baza
     * @return diagnosticul
     */
    public String insertD395(
        D395 obj
    ) {
        String type = "D395";
        try {
            cstmtD395.registerOutParameter(1, java.sql.Types.VARCHAR);
            cstmtD395.registerOutParameter(2, java.sql.Types.INTEGER);
            
            // Positions 3 to 18 take the sixteen header fields in the procedure's order; the call
            // string has 17 arguments plus the return value.
            cstmtD395.setString(3, obj._an);
            cstmtD395.setString(4, obj._luna);
            cstmtD395.setString(5, obj._d_rec);
            cstmtD395.setString(6, obj._totalPlata_A);
            cstmtD395.setString(7, obj._cif);
            cstmtD395.setString(8, obj._den);
            cstmtD395.setString(9, obj._adresa);
            cstmtD395.setString(10, obj._telefon);
            cstmtD395.setString(11, obj._mail);
            cstmtD395.setString(12, obj._cifR);
            cstmtD395.setString(13, obj._denR);
            cstmtD395.setString(14, obj._adresaR);
            cstmtD395.setString(15, obj._telefonR);
            cstmtD395.setString(16, obj._mailR);
            cstmtD395.setString(17, obj._declarant);
            cstmtD395.setString(18, obj._functie);
            cstmtD395.execute();
            return establishResults(cstmtD395, type);
        } catch (Throwable ex) {
            // The exception text is reported with code 4, the same code endDeclaratie uses for a
            // failure.
            return establishResults(ex.toString(), 4, type);
        }
    }

    /**
     * Incarca in baza o inregistrare din lista declaratiei<br>
     *
     * @param obj
     * @return diagnosticul
     */
    public String insertLista(
        Lista obj
    ) {
        String type = "lista";
        try {
            cstmtLista.registerOutParameter(1, java.sql.Types.VARCHAR);
            cstmtLista.registerOutParameter(2, java.sql.Types.INTEGER);
            
        
            // The raw attribute strings are sent, not the parsed values such as _val_ramb_f or
            // _mod_f.
            cstmtLista.setString(3, obj._nr_doc);
            cstmtLista.setString(4, obj._data_doc);
            cstmtLista.setString(5, obj._val_ramb);
            cstmtLista.setString(6, obj._den_expeditor);
            cstmtLista.setString(7, obj._cif_expeditor);
            cstmtLista.setString(8, obj._jud_preluare);
            cstmtLista.setString(9, obj._adresa_preluare);
            cstmtLista.setString(10, obj._adresa_oficiu);
            cstmtLista.setString(11, obj._mod);
            cstmtLista.setString(12, obj._iban);
            cstmtLista.setString(13, obj._den_receptionat);
            cstmtLista.setString(14, obj._den_destinatar);
            cstmtLista.setString(15, obj._rec_s);
            
            cstmtLista.execute();
            
            return establishResults(cstmtLista, type);
        } catch (Throwable ex) {
            return establishResults(ex.toString(), 4, type);
        }
    }
 
}
