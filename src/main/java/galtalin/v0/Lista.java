package galtalin.v0;

import java.util.Date;

/**
 * Clasa pentru o inregistrare din lista declaratiei<br>
 */
public class Lista extends DataObjectRoot {

    /**
     * Numar de tag-uri prezente in declaratie
     */
    public static final int TAG_COUNT = 1;

    public static final int ID_INT_LISTA = 0;

    /**
     * Variabile de legatura directa cu declaratia
     */
    String _nr_doc;
    boolean _nr_doc_ok;
    String _data_doc;
    Date _data_doc_f;
    boolean _data_doc_ok;
    String _val_ramb;
    double _val_ramb_f;
    boolean _val_ramb_ok;
    String _den_expeditor;
    boolean _den_expeditor_ok;

     String _cif_expeditor;
    boolean _cif_expeditor_ok;

      String _jud_preluare;
    boolean _jud_preluare_ok;

     String _adresa_preluare;
    boolean _adresa_preluare_ok;

      String _adresa_oficiu;
    boolean _adresa_oficiu_ok;

    String _mod;
    long _mod_f;
    boolean _mod_ok;

     String _iban;
    boolean _iban_ok;

    String _den_receptionat;
    boolean _den_receptionat_ok;

    String _den_destinatar;
    boolean _den_destinatar_ok;

    String _rec_s;
    boolean _rec_s_ok;

     String _cif_declarant;
    boolean _cif_declarant_ok;

    /**
     * Constructor pentru instantierea in radacina declaratiei<br>
     * In calitate de obiect parinte, indica validatorul
     *
     * @param validator - obiectul validator
     * @param parent    - obiectul parinte in ierarhia obiectului
     */
    public Lista(ValidatorImpl validator, DataObjectRoot parent) {
        super(validator, parent, TAG_COUNT);
    }

    /**
     * Orchestrarea . extragerea elementelor de date - daca au sau nu are corespondent in declaratie
     *
     * @param codTag - codul de tag
     */
    public void checkTag(int codTag) {
        // Attributes are read in a fixed order between startValidation and endValidation. Each _ok
        // flag is copied right after its read because _validator._attributeOK is overwritten by
        // the next read.
        startValidation(codTag);

        /*
        Atributul nr_doc este obligatoriu, text de maxim 50 caractere.
         */
        _nr_doc = _validator.nextAttribute("nr_doc", 50, 4, 1);
        _nr_doc_ok = _validator._attributeOK;

        /*
        Atributul data_doc este obligatoriu, de tip data.
         */
        _data_doc = _validator.nextAttribute("data_doc", 0, 3, 1);
        // _dateValue, like _realValue and _integerValue, holds the result of the last read only.
        _data_doc_f = _validator._dateValue;
        _data_doc_ok = _validator._attributeOK;

        /*
        Atributul rec_s nu este obligatoriu; daca exista, trebuie sa fie din lista acceptata.
        Valoarea "S" schimba modul de verificare al celorlalte atribute.
         */
        _rec_s = _validator.nextAttributeInList(_params._listaRecs, "rec_s", 256, 4, 0);
        _rec_s_ok = _validator._attributeOK;

 	// rec_s is read before the remaining attributes because its value decides which of the two
 	// branches below reads them.
 	long rectificare = 0;

 	// Only the exact, case-sensitive value "S" selects the second branch. A missing rec_s or any
 	// other accepted value keeps the first.
 	if (_rec_s != null && _rec_s.equals("S")){
 		rectificare = 1;
 	}
       
        if(rectificare==0){
        	// In this branch each attribute passes its own last argument, 1 or 0, while the "S"
        	// branch passes 2 for all of them. Names and limits are the same in both branches, so
        	// a limit change has to be made in both.
        	_val_ramb = _validator.nextAttributeDblPattern(0,  null , 15, 2, "val_ramb" ,1);
       		_val_ramb_f = _validator._realValue;
      		 _val_ramb_ok = _validator._attributeOK;
		
        _den_expeditor = _validator.nextAttribute("den_expeditor", 200, 4, 1);
        _den_expeditor_ok = _validator._attributeOK;

         _cif_expeditor = _validator.nextAttributeAsCif("cif_expeditor", 0);
        _cif_expeditor_ok = _validator._attributeOK;

         /*
         Atributul jud_preluare este obligatoriu, text de 2 caractere din lista judetelor.
         */
        _jud_preluare = _validator.nextAttributeInList(_params._listaJudet, "jud_preluare", 2, 4, 1);
        _jud_preluare_ok = _validator._attributeOK;

        /*
         Facultativ text max 1000 caractere.
         Verificarea completarii simultane se face la agregare (R27, R27.1).
         */
        _adresa_preluare = _validator.nextAttribute("adresa_preluare", 1000, 4, 0);
        _adresa_preluare_ok = _validator._attributeOK;

        _adresa_oficiu = _validator.nextAttribute("adresa_oficiu", 1000, 4, 0);
        _adresa_oficiu_ok = _validator._attributeOK;

        /*
        Atributul mod este obligatoriu, tip intreg in intervalul [1,2].
         */
        _mod = _validator.nextAttributeInInterval(1L, 2L, "mod", 0, 1, 1);
        _mod_f = _validator._integerValue;
        _mod_ok = _validator._attributeOK;

        /*
         Atributul iban este facultativ, text de maxim 24 caractere.
         */
        _iban = _validator.nextAttribute("iban", 24, 4, 0);
        _iban_ok = _validator._attributeOK;

        /*
         Atributul den_receptionat este facultativ, text de maxim 200 caractere.
         */
        _den_receptionat = _validator.nextAttribute("den_receptionat", 200, 4, 0);
        _den_receptionat_ok = _validator._attributeOK;

        /*
        Atributul den_destinatar este obligatoriu, text de maxim 200 caractere.
         */
        _den_destinatar = _validator.nextAttribute("den_destinatar", 200, 4, 1);
        _den_destinatar_ok = _validator._attributeOK;
        
        }
       
 
        if(rectificare==1){
        _val_ramb = _validator.nextAttributeDblPattern(0,  null , 15, 2, "val_ramb" ,2);
       		_val_ramb_f = _validator._realValue;
      		 _val_ramb_ok = _validator._attributeOK;
		
        _den_expeditor = _validator.nextAttribute("den_expeditor", 200, 4, 2);
        _den_expeditor_ok = _validator._attributeOK;

         _cif_expeditor = _validator.nextAttributeAsCif("cif_expeditor", 2);
        _cif_expeditor_ok = _validator._attributeOK;

        _jud_preluare = _validator.nextAttributeInList(_params._listaJudet, "jud_preluare", 2, 4, 2);
        _jud_preluare_ok = _validator._attributeOK;

        _adresa_preluare = _validator.nextAttribute("adresa_preluare", 1000, 4, 2);
        _adresa_preluare_ok = _validator._attributeOK;

        _adresa_oficiu = _validator.nextAttribute("adresa_oficiu", 1000, 4, 2);
        _adresa_oficiu_ok = _validator._attributeOK;

        _mod = _validator.nextAttributeInInterval(1L, 2L, "mod", 0, 1, 2);
        _mod_f = _validator._integerValue;
        _mod_ok = _validator._attributeOK;

        _iban = _validator.nextAttribute("iban", 24, 4, 2);
        _iban_ok = _validator._attributeOK;

        _den_receptionat = _validator.nextAttribute("den_receptionat", 200, 4, 2);
        _den_receptionat_ok = _validator._attributeOK;

        _den_destinatar = _validator.nextAttribute("den_destinatar", 200, 4, 2);
        _den_destinatar_ok = _validator._attributeOK;
        
        }
        
        endValidation(codTag);
    }

    /**
     * Orchestrarea procesarii - verificari de integritate si consistenta<br>
     *
     * @param codTag - codul de tag
     */
    public void aggregation(int codTag) {
        // Works on the values left by checkTag. The parent must be a D395, whose _idUnic set
        // collects the document numbers of every Lista record in the declaration.
        String data_doc2 = null;
        String an_doc = null;
        String luna_doc = null;
        String ziua_doc = null;
        D395 d395 = (D395) _parent;

        // A missing nr_doc is neither checked nor added. The first record with a given number is
        // kept, and every later one with the same number raises R.Nrdoc.
        if (_nr_doc != null) {  // Se verifică unicitatea numărului
            if (d395._idUnic.contains(_nr_doc)) {
                _validator.addError(1, "R.Nrdoc", "", _validator.fillParams("Nrdoc = @0@ nu este unic in declaratie",
                        new Object[]{_nr_doc}));
            } else {
                d395._idUnic.add(_nr_doc);
            }
        }

        // data_doc is read as dd.mm.yyyy: characters 0-1 are the day, 3-4 the month, and from 6
        // the year. For example, "15.11.2022" gives "20221115".
        ziua_doc = _data_doc.substring(0, 2);
        System.out.println("ziua_doc: " + ziua_doc);

        luna_doc = _data_doc.substring(3, 5);
        System.out.println("luna_doc: " + luna_doc);

        an_doc = _data_doc.substring(6);
        System.out.println("an_doc: " + an_doc);
        
        data_doc2 = an_doc + luna_doc + ziua_doc;
        System.out.println("data_doc2: " + data_doc2);

        String data_doc3=null;
        // This is the first day of the reporting month in the same yyyymmdd form, and data_doc3_1
        // is the same day as dd.mm.yyyy for the message. For example, _an "2022" and _luna "12"
        // give "20221201". The comparison holds only if _an has four digits and _luna two, since
        // they are concatenated as given.
        data_doc3 = d395._an + d395._luna + "01";
        String data_doc3_1=null;
         data_doc3_1 = "01."+d395._luna+"." +d395._an;
        System.out.println("data_doc3: " + data_doc3);

        //comparare de siruri in forma aaaallzz
        int comp = data_doc2.compareTo(data_doc3);
        System.out.println("comp: " + comp);

        // For strings of equal length in yyyymmdd form, text order matches date order. A document
        // date after the first day of the reporting month raises R21: "20221115" against
        // "20221201" passes.
        if (comp>0) {
            _validator.addError(1, "R21", "", _validator.fillParams("data_doc (@0@) trebuie sa fie anterioara sau cel mult egala datei de inceput a lunii de raportare (@1@)",
                    new Object[]{_data_doc, data_doc3_1}));
        }

 	// This is the same "S" test as in checkTag. With rec_s "S" only the uniqueness check and R21
 	// apply, and R27 to R30 and the IBAN check are skipped.
 	long rectificare = 0;

 	if (_rec_s != null && _rec_s.equals("S")){
 		rectificare = 1;
 	}
       
      if(rectificare==0){
        /*
        Doar una dintre adresa_oficiu si adresa_preluare trebuie completata.
         */
        if (_adresa_oficiu != null && _adresa_preluare != null) {
            // Exactly one of the two addresses must be present: both present gives R27, neither
            // gives R27.1.
            _validator.addError(1, "R27", "", _validator.fillParams("adresa_oficiu (@0@) si adresa_preluare (@1@) nu pot fi simultan completate",
                    new Object[]{_adresa_oficiu, _adresa_preluare}));
        }

        if (_adresa_oficiu == null && _adresa_preluare == null) {
            _validator.addError(1, "R27.1", "", _validator.fillParams("adresa_oficiu (@0@) si adresa_preluare (@1@) nu pot fi simultan necompletate",
                    new Object[]{_adresa_oficiu, _adresa_preluare}));
        }

         /*
       Daca mod=1 atunci iban trebuie sa fie completat, altfel eroare R29
         */
        if (_mod_f == 1L) {
            // Only mod=1 requires iban. An iban given with mod=2 is not rejected here.
            if (_iban == null) {
                _validator.addError(1, "R29", "", _validator.fillParams("mod=1 (@0@) daca si numai daca iban (@1@) este completat",
                        new Object[]{_mod, _iban}));
            }
        }

        //verificare cont IBAN
        if (_iban != null) {
            // Any iban that is present is checked, whatever the value of mod. A negative result
            // from validareIban counts as an invalid account.
            long stare = _validator.validareIban(_iban);

            if (stare < 0) {
                _validator.addError(1, "Riban", "", " cont IBAN incorect");
            }
        }

         /*
       Daca mod=2 atunci den_receptionat trebuie sa fie completat, altfel eroare R30
         */
        if (_mod_f == 2L) {
            // Only mod=2 requires den_receptionat.
            if (_den_receptionat == null) {
                _validator.addError(1, "R30", "", _validator.fillParams("mod=2 (@0@) daca si numai daca den_receptionat (@1@) este completat",
                        new Object[]{_mod, _den_receptionat}));
            }
        }
      }
    }

    /**
     * Initializarea atributelor la inceputul fiecarui tag
     */
    public void initialization() {
        // Fields are reset before each tag so that values from the previous record do not reach
        // the checks in aggregation, for example a leftover address counting as present.
        _nr_doc = null;
        _nr_doc_ok = false;

        _data_doc = null;
        _data_doc_f = null;
        _data_doc_ok = false;

        _val_ramb = null;
        _val_ramb_f = 0.0;
        _val_ramb_ok = false;

        _den_expeditor = null;
        _den_expeditor_ok = false;

         _cif_expeditor = null;
        _cif_expeditor_ok = false;

         _jud_preluare = null;
        _jud_preluare_ok = false;

        _adresa_preluare = null;
        _adresa_preluare_ok = false;

        _adresa_oficiu = null;
        _adresa_oficiu_ok = false;

         _mod = null;
        _mod_f = 0L;
        _mod_ok = false;

         _iban = null;
        _iban_ok = false;

      _den_receptionat = null;
        _den_receptionat_ok = false;

         _den_destinatar = null;
        _den_destinatar_ok = false;

		  _rec_s = null;   
        _rec_s_ok = false;

        _cif_declarant_ok = false;
    }

    private Object SimpleDateFormat(String ddmmyyyy) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
