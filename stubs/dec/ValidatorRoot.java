package dec;

import java.io.PrintWriter;
import java.sql.Connection;

/**
 * Inlocuitor (stand-in) pentru clasa de baza a validatoarelor din cadrul gazda `dec`, scris dupa
 * apelurile proiectului<br>
 * Alege versiunea valabila pentru perioada si lasa clasa ValidatorImpl a ei sa valideze
 */
public class ValidatorRoot {

    private String _name;
    private String[] _dateVersionTable;

    /**
     * Retine identificatorul declaratiei si tabela versiunilor
     *
     * @param name  - identificatorul declaratiei
     * @param table - tabela versiunilor
     */
    public void initialize(String name, String[] table) {
        _name = name;
        _dateVersionTable = table;
    }

    /**
     * Valideaza un fisier fara incarcare in baza
     *
     * @return 0 daca e valid, numarul de erori, sau negativ daca validarea nu a putut rula
     */
    public int parseDocument(String file, String errFile, int year, int month, String option) {
        return parseDocument(file, errFile, year, month, option, null);
    }

    /**
     * Valideaza un fisier si, daca exista conexiune, il incarca in baza<br>
     * Diagnosticele sunt scrise in errFile, cate unul pe linie
     *
     * @param connection - conexiunea de baza sau null
     * @return 0 daca e valid, numarul de erori, sau negativ daca validarea nu a putut rula
     */
    public int parseDocument(String file, String errFile, int year, int month, String option,
                             Connection connection) {
        try (PrintWriter err = new PrintWriter(errFile, "UTF-8")) {
            int period = year * 100 + month;
            for (String entry : _dateVersionTable) {
                String[] f = entry.split(" ");
                if (period >= Integer.parseInt(f[0].replace("-", ""))
                        && period <= Integer.parseInt(f[4].substring(0, 7).replace("-", ""))) {
                    try {
                        Object impl = Class.forName(getClass().getPackage().getName() + ".v" + f[3] + ".ValidatorImpl")
                                .getDeclaredConstructor().newInstance();
                        return (Integer) impl.getClass().getMethod("validate", String.class, PrintWriter.class,
                                Connection.class).invoke(impl, file, err, connection);
                    } catch (Exception ex) {
                        Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
                        err.println("validarea nu a putut rula: " + cause);
                        return -1;
                    }
                }
            }
            err.println("nu exista versiune valabila pentru perioada " + year + "-" + month);
            return -1;
        } catch (java.io.IOException ex) {
            LogTrace.log("fisierul de erori nu poate fi scris: " + ex, 2);
            return -2;
        }
    }

    /**
     * Afiseaza identificatorul declaratiei si tabela versiunilor
     */
    public void getInfo() {
        System.out.println(_name);
        for (String entry : _dateVersionTable) {
            System.out.println(entry);
        }
    }
}
