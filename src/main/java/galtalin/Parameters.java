package galtalin;

/**
 * Reuneste valorile folosite la validarea declaratiei
 */
public abstract class Parameters {

    /**
     * Identificatorul  declaratiei
     */
    public static final String DECLARATION_name = "d395";

    public int _indexOfPair;

    /**
     * valori acceptate pentru jud_preluare si rec_s
     */
    public String[] _listaJudet;
    /**
     * Lista checks rec_s against _listaRecs, and the value "S" changes how the other attributes
     * are checked.
     */
    public String[] _listaRecs;
}
