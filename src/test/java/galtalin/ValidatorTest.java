/*
 * Each test writes a temporary XML declaration, runs Validator.parseDocument for a year and month,
 * and checks the returned error count against the diagnostics file. Cases are made by text
 * replacement on one valid record, and the database tests run only when D395_DB_URL is set.
 */
package galtalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNotNull;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import org.junit.Test;

/**
 * Teste pentru validarea si incarcarea declaratiei d395
 */
public class ValidatorTest {

    /**
     * O inregistrare valida; testele inlocuiesc in ea perechi de texte
     */
    private static final String REC = "<lista nr_doc=\"1\" data_doc=\"15.11.2022\" val_ramb=\"10.5\" den_expeditor=\"E\""
            + " cif_expeditor=\"14399840\" jud_preluare=\"CJ\" adresa_oficiu=\"O\" mod=\"2\" den_receptionat=\"R\""
            + " den_destinatar=\"D\"/>\n";

    /**
     * When unset, assumeNotNull skips the database tests instead of failing them.
     */
    private static final String DB_URL = System.getenv("D395_DB_URL");

    private String _diagnostics;

    /**
     * Pairs apply in order and each replaces every occurrence, so later pairs see earlier changes;
     * an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static String rec(String... pairs) {
        String s = REC;
        for (int i = 0; i < pairs.length; i += 2) {
            s = s.replace(pairs[i], pairs[i + 1]);
        }
        return s;
    }

    /**
     * The root always says 2022-12, so tests vary the period only through the year and month
     * arguments.
     */
    private int run(String records, int year, int month, Connection connection) throws Exception {
        File file = File.createTempFile("d395", ".xml");
        Files.writeString(file.toPath(), "<declaratie395 an=\"2022\" luna=\"12\" cif=\"14399840\">\n" + records
                + "</declaratie395>");
        int result = new Validator().parseDocument(file.getPath(), file + ".txt", year, month, "L", connection);
        _diagnostics = Files.readString(new File(file + ".txt").toPath());
        return result;
    }

    /**
     * Requires exactly one error per code, with the diagnostics lines starting with those codes
     * plus a colon, in the same order.
     */
    private void assertErrors(String records, String... codes) throws Exception {
        int result = run(records, 2022, 12, null);
        assertEquals(_diagnostics, codes.length, result);
        String[] lines = _diagnostics.split("\n");
        for (int i = 0; i < codes.length; i++) {
            assertTrue(_diagnostics, lines[i].startsWith(codes[i] + ":"));
        }
    }

    @Test
    public void validDeclarationHasNoErrors() throws Exception {
        File file = File.createTempFile("d395", ".xml");
        // The second record is numbered 2 to avoid a clash and uses mode 1 with an IBAN, since
        // mode 1 without one gives R29.
        Files.writeString(file.toPath(), "<declaratie395 an=\"2022\" luna=\"12\">" + REC
                + rec("\"1\"", "\"2\"", "mod=\"2\"", "mod=\"1\" iban=\"RO49AAAA1B31007593840000\"") + "</declaratie395>");
        assertEquals(0, new Validator().parseDocument(file.getPath(), file + ".txt", 2022, 12, "L"));
        assertEquals("", Files.readString(new File(file + ".txt").toPath()));
    }

    @Test
    public void documentNumberAndDateRules() throws Exception {
        assertErrors(REC + REC, "R.Nrdoc");
        // For period 2022-12, a document date of 02.12.2022 gives R21 while 01.12.2022 passes.
        assertErrors(rec("15.11.2022", "02.12.2022"), "R21");
        assertErrors(rec("15.11.2022", "01.12.2022"));
    }

    @Test
    public void addressRules() throws Exception {
        assertErrors(rec("adresa_oficiu", "adresa_preluare=\"P\" adresa_oficiu"), "R27");
        assertErrors(rec("adresa_oficiu=\"O\"", ""), "R27.1");
    }

    @Test
    public void paymentModeRules() throws Exception {
        assertErrors(rec("mod=\"2\"", "mod=\"1\""), "R29");
        assertErrors(rec("mod=\"2\"", "mod=\"2\" iban=\"RO49AAAA1B31007593840001\""), "Riban");
        assertErrors(rec("den_receptionat=\"R\"", ""), "R30");
    }

    @Test
    public void rectificationSkipsRecordRules() throws Exception {
        // With rec_s=S the record has both addresses, mode 1 without IBAN and no den_destinatar,
        // yet gives no error, while R21 still applies.
        String record = rec("adresa_oficiu", "rec_s=\"S\" adresa_preluare=\"P\" adresa_oficiu", "mod=\"2\"", "mod=\"1\"",
                "den_destinatar=\"D\"", "");
        assertErrors(record);
        assertErrors(record.replace("15.11.2022", "02.12.2022"), "R21");
        // A lowercase s is outside the accepted list, giving E.lista followed by E.obligatoriu.
        assertErrors(record.replace("\"S\"", "\"s\""), "E.lista", "E.obligatoriu");
    }

    @Test
    public void attributeErrorsStopAggregation() throws Exception {
        // All four records share number 1, yet no R.Nrdoc appears, because a record whose reads
        // failed skips aggregation; 32.12.2022 fails the strict date parse, XX is not an accepted
        // value and 14399841 fails the CIF check digit.
        assertErrors(rec("den_destinatar=\"D\"", "") + rec("15.11.2022", "32.12.2022") + rec("CJ", "XX")
                + rec("14399840", "14399841"), "E.obligatoriu", "E.tip", "E.lista", "E.cif");
    }

    @Test
    public void checkThatCannotRunIsNegative() throws Exception {
        // 2023-01 still has a version; a period without one, or an unclosed tag, returns a
        // negative value with a diagnostic.
        assertEquals(0, run(REC, 2023, 1, null));
        assertTrue(run(REC, 2023, 2, null) < 0);
        assertTrue(_diagnostics, _diagnostics.startsWith("nu exista versiune"));
        assertTrue(run(REC + "<lista", 2022, 12, null) < 0);
        assertTrue(_diagnostics, _diagnostics.contains("SAXParseException"));
    }

    @Test
    public void loadsDeclarationIntoDatabase() throws Exception {
        assumeNotNull(DB_URL);
        try (Connection connection = DriverManager.getConnection(DB_URL)) {
            // Only the third record has an error, so one error is returned and stored, and only
            // documents 1 and 2 are loaded.
            assertEquals(1, run(REC + rec("\"1\"", "\"2\"") + rec("\"1\"", "\"3\"", "CJ", "XX"), 2022, 12, connection));
            ResultSet rs = connection.createStatement().executeQuery("SELECT d.nr_erori, string_agg(l.nr_doc, ',' ORDER BY"
                    + " l.id) FROM d395_loader.declaratie d JOIN d395_loader.lista l ON l.id_declaratie = d.id"
                    + " WHERE d.id = currval('d395_loader.declaratie_id_seq') GROUP BY d.nr_erori");
            rs.next();
            assertEquals(1, rs.getInt(1));
            assertEquals("1,2", rs.getString(2));
            assertTrue(_diagnostics, _diagnostics.endsWith("2 inregistrari, 1 erori\n"));
        }
    }

    @Test
    public void missingSchemaGivesDiagnostic() throws Exception {
        assumeNotNull(DB_URL);
        try (Connection connection = DriverManager.getConnection(DB_URL)) {
            // Autocommit off lets the final rollback restore the dropped schema; the database
            // failure shows only as a diagnostic, not as a counted error.
            connection.setAutoCommit(false);
            connection.createStatement().execute("DROP SCHEMA d395_loader CASCADE");
            assertEquals(0, run(REC, 2022, 12, connection));
            assertTrue(_diagnostics, _diagnostics.startsWith("eroare D395: ") && _diagnostics.contains("d395_loader"));
            connection.rollback();
        }
    }
}
