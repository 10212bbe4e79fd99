package galtalin.v0;

import galtalin.Parameters;

/**
 * Clasa de baza a obiectelor de date din declaratie<br>
 * Un tag ale carui citiri au dat erori nu mai trece la agregare
 */
public abstract class DataObjectRoot {

    protected ValidatorImpl _validator;
    protected DataObjectRoot _parent;
    protected Parameters _params;
    private int _errorsAtStart;

    /**
     * @param validator - obiectul validator
     * @param parent    - obiectul parinte in ierarhia obiectului
     * @param tagCount  - numarul de tag-uri ale obiectului
     */
    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int tagCount) {
        _validator = validator;
        _parent = parent;
        _params = validator._params;
    }

    /**
     * Incepe citirile unui tag
     *
     * @param codTag - codul de tag
     */
    public void startValidation(int codTag) {
        _errorsAtStart = _validator._errors;
    }

    /**
     * Termina citirile unui tag; daca nu au dat erori, trece la agregare
     *
     * @param codTag - codul de tag
     */
    public void endValidation(int codTag) {
        if (_validator._errors == _errorsAtStart) {
            aggregation(codTag);
        }
    }

    /**
     * Verificarile de integritate si consistenta ale tag-ului
     *
     * @param codTag - codul de tag
     */
    public void aggregation(int codTag) {
    }
}
