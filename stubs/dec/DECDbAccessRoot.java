package dec;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * Inlocuitor (stand-in) pentru clasa de acces la baza a cadrului gazda `dec`, scris dupa apelurile
 * proiectului<br>
 * Pastreaza conexiunea si transforma rezultatul unei proceduri in diagnostic
 */
public class DECDbAccessRoot {

    protected Connection _connection;

    /**
     * Retine conexiunea de baza
     *
     * @param connection - conexiunea de baza
     * @return diagnostic
     */
    public String connectDB(Connection connection) {
        _connection = connection;
        return null;
    }

    /**
     * Citeste parametrii de iesire 1 (text) si 2 (tipul erorii) ai procedurii executate
     *
     * @param cstmt - apelul executat
     * @param type  - ce s-a incarcat
     * @return diagnosticul
     */
    public String establishResults(CallableStatement cstmt, String type) throws java.sql.SQLException {
        return establishResults(cstmt.getString(1), cstmt.getInt(2), type);
    }

    /**
     * Tipurile de eroare peste 1 sunt scrise in jurnal si dau un diagnostic
     *
     * @param text      - textul procedurii
     * @param errorType - tipul erorii
     * @param type      - ce s-a incarcat
     * @return diagnosticul, null daca nu este eroare
     */
    public String establishResults(String text, int errorType, String type) {
        if (errorType <= 1) {
            return null;
        }
        String diagnostic = "eroare " + type + ": " + text;
        LogTrace.log(diagnostic, 2);
        return diagnostic;
    }
}
