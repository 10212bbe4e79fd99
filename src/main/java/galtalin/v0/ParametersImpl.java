package galtalin.v0;

import galtalin.Parameters;

/**
 * Clasa cu valorile acceptate de versiunea 0 a declaratiei<br>
 */
public class ParametersImpl extends Parameters {

    /**
     * Constructorul completeaza listele de valori acceptate
     */
    public ParametersImpl() {
        _listaJudet = new String[]{"AB", "AR", "AG", "BC", "BH", "BN", "BT", "BV", "BR", "BZ", "CS", "CL", "CJ", "CT",
            "CV", "DB", "DJ", "GL", "GR", "GJ", "HR", "HD", "IL", "IS", "IF", "MM", "MH", "MS", "NT", "OT", "PH", "SM",
            "SJ", "SB", "SV", "TR", "TM", "TL", "VS", "VL", "VN", "B"};
        _listaRecs = new String[]{"S"};
    }
}
