package galtalin;

import dec.ValidatorRoot;

/**
 * Clasa de validare a declaratiei d395<br>
 *
 */
public class Validator extends ValidatorRoot {

    /**
     * Identificatorul declaratiei
     */
    public static final String DECLARATION_name = "d395";

    /**
     * Definitia versiunilor<br>
     * Fiecare element este de forma valabilitate-inceput + " " + versiune-declaratie + tip-normativ + sub-versiune +
     * valabilitate-sfarsit
     */
    private static String[] _dateVersionTable = {
        "2022-12 J1.0.0 0 0 2023-01-13"
    };

    /**
     * Constructorul modulului<br>
     */
    public Validator() {
        super();
        // Each version entry is a start period, a declaration version, two further fields and an
        // end date. The single entry here starts at period 2022-12.
        initialize(DECLARATION_name, _dateVersionTable);
    }

    /**
     * Functia menit pentru verificari independente de modurile de rulare normala
     *
     * @param argv - parametrii
     */
    public static void main(String[] argv) throws java.sql.SQLException {
        Validator vld = new Validator();
            String file = argv.length > 0 ? argv[0] : "D:\\aDeclaratii\\D395_Test\\Teste\\D395_minDate.xml";
            // A second argument, a JDBC URL, loads the declaration into that database as well.
            java.sql.Connection connection = argv.length > 1 ? java.sql.DriverManager.getConnection(argv[1]) : null;
            // Validates one file for year 2022 and month 12, writes the diagnostics to the same
            // path plus ".txt", and prints the returned result.
            int i = vld.parseDocument(file, file + ".txt", 2022, 12, "L", connection);
            System.out.println("rezultat:" + i);
            
            vld.getInfo();

    }
}
