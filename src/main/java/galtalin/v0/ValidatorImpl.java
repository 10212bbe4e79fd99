package galtalin.v0;

import galtalin.Parameters;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.SAXParserFactory;
import java.io.File;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Clasa de validare a versiunii 0 a declaratiei<br>
 * Citeste fisierul cu SAX: radacina declaratie395 merge la D395, fiecare tag lista la Lista
 */
public class ValidatorImpl extends DefaultHandler {

    private static final String[] TYPE_NAMES = {"", "numar intreg", "numar", "data de forma zz.ll.aaaa", "text"};

    Parameters _params = new ParametersImpl();

    /**
     * Rezultatele ultimei citiri de atribut
     */
    boolean _attributeOK;
    Date _dateValue;
    double _realValue;
    long _integerValue;

    /**
     * Numarul de erori gasite
     */
    int _errors;

    private PrintWriter _err;
    private Attributes _attributes;
    private D395 _d395;
    private Lista _lista;
    private DbAccessImpl _db;
    private boolean _d395Loaded;

    /**
     * Valideaza fisierul si, daca exista conexiune, il incarca in baza
     *
     * @param file       - fisierul declaratiei
     * @param err        - fisierul de diagnostice
     * @param connection - conexiunea de baza sau null
     * @return numarul de erori
     */
    public int validate(String file, PrintWriter err, Connection connection) throws Exception {
        _err = err;
        _d395 = new D395(this);
        _lista = new Lista(this, _d395);
        if (connection != null) {
            _db = new DbAccessImpl();
            diagnostic(_db.connectDB(connection));
        }
        SAXParserFactory.newInstance().newSAXParser().parse(new File(file), this);
        if (_db != null) {
            diagnostic(_db.endDeclaratie(_errors));
        }
        return _errors;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        _attributes = attributes;
        int errors = _errors;
        if (qName.equals("declaratie395")) {
            _d395.checkTag(0);
            if (_db != null && _errors == errors) {
                _d395Loaded = true;
                diagnostic(_db.insertD395(_d395));
            }
        } else if (qName.equals("lista")) {
            _lista.initialization();
            _lista.checkTag(Lista.ID_INT_LISTA);
            if (_d395Loaded && _errors == errors) {
                diagnostic(_db.insertLista(_lista));
            }
        } else {
            addError(1, "E.tag", qName, fillParams("tag-ul @0@ nu este cunoscut", new Object[]{qName}));
        }
    }

    private void diagnostic(String text) {
        if (text != null) {
            _err.println(text);
        }
    }

    /**
     * Scrie o eroare in fisierul de diagnostice
     *
     * @param level   - nivelul erorii
     * @param code    - codul erorii
     * @param field   - atributul la care se refera
     * @param message - mesajul
     */
    public void addError(int level, String code, String field, String message) {
        _errors++;
        _err.println(code + ": " + message);
    }

    /**
     * Inlocuieste @i@ din text cu args[i]
     *
     * @param text - textul
     * @param args - valorile
     * @return textul completat
     */
    public String fillParams(String text, Object[] args) {
        for (int i = 0; i < args.length; i++) {
            text = text.replace("@" + i + "@", String.valueOf(args[i]));
        }
        return text;
    }

    /**
     * Citeste atributul tag-ului curent; o valoare vida conteaza ca lipsa
     *
     * @param name      - numele atributului
     * @param maxLen    - lungimea maxima, 0 fara limita
     * @param type      - 1 intreg, 2 real, 3 data zz.ll.aaaa, 4 text
     * @param mandatory - 1 obligatoriu, altfel poate lipsi
     * @return valoarea sau null
     */
    public String nextAttribute(String name, int maxLen, int type, int mandatory) {
        String value = _attributes.getValue(name);
        value = value == null || value.isEmpty() ? null : value;
        _dateValue = null;
        _realValue = 0;
        _integerValue = 0;
        int errors = _errors;
        if (value == null) {
            if (mandatory == 1) {
                attributeError("E.obligatoriu", name, value, "este obligatoriu");
            }
        } else if (maxLen > 0 && value.length() > maxLen) {
            attributeError("E.lungime", name, value, "depaseste " + maxLen + " caractere");
        } else {
            try {
                if (type == 1) {
                    _integerValue = Long.parseLong(value);
                } else if (type == 2) {
                    _realValue = Double.parseDouble(value);
                } else if (type == 3) {
                    if (!value.matches("\\d{2}\\.\\d{2}\\.\\d{4}")) {
                        throw new ParseException(value, 0);
                    }
                    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
                    format.setLenient(false);
                    _dateValue = format.parse(value);
                }
            } catch (NumberFormatException | ParseException ex) {
                attributeError("E.tip", name, value, "nu este " + TYPE_NAMES[type]);
            }
        }
        _attributeOK = _errors == errors;
        return value;
    }

    /**
     * Citeste un atribut care trebuie sa fie din lista data
     */
    public String nextAttributeInList(String[] list, String name, int maxLen, int type, int mandatory) {
        String value = nextAttribute(name, maxLen, type, mandatory);
        return check(value, !Arrays.asList(list).contains(value), "E.lista", name, "nu este o valoare acceptata");
    }

    /**
     * Citeste un atribut intreg din intervalul [min, max]
     */
    public String nextAttributeInInterval(long min, long max, String name, int maxLen, int type, int mandatory) {
        String value = nextAttribute(name, maxLen, type, mandatory);
        return check(value, _integerValue < min || _integerValue > max, "E.interval", name,
                "nu este in intervalul [" + min + ", " + max + "]");
    }

    /**
     * Citeste un numar de cel putin min, scris dupa pattern (null: numar zecimal simplu)
     */
    public String nextAttributeDblPattern(double min, String pattern, int maxLen, int type, String name, int mandatory) {
        String value = nextAttribute(name, maxLen, type, mandatory);
        check(value, value != null && !value.matches(pattern == null ? "-?\\d+(\\.\\d+)?" : pattern), "E.tip", name,
                "nu este " + TYPE_NAMES[type]);
        return check(value, _realValue < min, "E.interval", name, "este mai mic decat " + min);
    }

    /**
     * Citeste un CIF: 2-10 cifre, ultima fiind cifra de control
     */
    public String nextAttributeAsCif(String name, int mandatory) {
        String value = nextAttribute(name, 0, 4, mandatory);
        return check(value, value != null && !cifValid(value), "E.cif", name, "nu este un CIF valid");
    }

    private static boolean cifValid(String cif) {
        if (!cif.matches("\\d{2,10}")) {
            return false;
        }
        String key = "753217532";
        int sum = 0;
        for (int i = cif.length() - 2, k = 8; i >= 0; i--, k--) {
            sum += (cif.charAt(i) - '0') * (key.charAt(k) - '0');
        }
        return sum * 10 % 11 % 10 == cif.charAt(cif.length() - 1) - '0';
    }

    private String check(String value, boolean bad, String code, String name, String text) {
        if (_attributeOK && value != null && bad) {
            attributeError(code, name, value, text);
            _attributeOK = false;
        }
        return value;
    }

    private void attributeError(String code, String name, String value, String text) {
        addError(1, code, name, fillParams("atributul @0@ (@1@) @2@", new Object[]{name, value, text}));
    }

    /**
     * Verifica cifra de control (mod 97) a unui cont IBAN
     *
     * @param iban - contul
     * @return 0 daca e corect, negativ altfel
     */
    public long validareIban(String iban) {
        if (iban.length() < 5) {
            return -1;
        }
        long mod = 0;
        for (char c : (iban.substring(4) + iban.substring(0, 4)).toCharArray()) {
            int v = Character.getNumericValue(c);
            if (v < 0) {
                return -1;
            }
            mod = (mod * (v > 9 ? 100 : 10) + v) % 97;
        }
        return mod == 1 ? 0 : -1;
    }
}
