package dec;

/**
 * Inlocuitor (stand-in) pentru jurnalul cadrului gazda `dec`, scris dupa apelurile proiectului<br>
 * Scrie mesajul la iesirea de erori
 */
public class LogTrace {

    /**
     * Scrie un mesaj in jurnal
     *
     * @param text  - mesajul
     * @param level - nivelul mesajului
     */
    public static void log(String text, int level) {
        System.err.println("[" + level + "] " + text);
    }
}
