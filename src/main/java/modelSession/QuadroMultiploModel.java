package modelSession;

import java.util.Hashtable;
import java.util.Vector;

import beansModel.CodiceCatastaleModel;
import beansModel.GericoModel;
import beansModel.ProvinciaModel;

/**
 * The multiple quadro (quadro B, one instance per local unit). Instance 0 keeps the base codes
 * (B00101), instance i >= 1 the codes with suffix "_" + (i + 1) (B00101_2); all the models live in
 * the position's table.
 */
public class QuadroMultiploModel {

	private Hashtable campi;
	private Vector codici;
	private Vector tipi;
	private int numeroIstanze = 1;

	QuadroMultiploModel(Hashtable campi, Vector codici, Vector tipi) {
		this.campi = campi;
		this.codici = codici;
		this.tipi = tipi;
	}

	public int getNumeroIstanze() {
		return numeroIstanze;
	}

	private String getChiave(int istanza, String codice) {
		return istanza == 0 ? codice : codice + "_" + (istanza + 1);
	}

	/** Adds an empty instance and returns its index. */
	public int aggiungiIstanza() {
		for (int c = 0; c < codici.size(); c++) {
			String chiave = getChiave(numeroIstanze, (String) codici.elementAt(c));
			campi.put(chiave, Posizione.creaModello(chiave, (String[]) tipi.elementAt(c)));
		}
		return numeroIstanze++;
	}

	/**
	 * Section 0: values, 1: column tags ("CCM" comune, "PBM" province, "" other), 2: keys in the
	 * position's table, 5: models. Columns follow the order of the schema.
	 */
	public Vector getSezione(int istanza, int sezione) {
		Vector v = new Vector();
		for (int c = 0; c < codici.size(); c++) {
			GericoModel m = (GericoModel) campi.get(getChiave(istanza, (String) codici.elementAt(c)));
			if (sezione == 0)
				v.addElement(m.getValue());
			else if (sezione == 1)
				v.addElement(m instanceof CodiceCatastaleModel ? "CCM" : m instanceof ProvinciaModel ? "PBM" : "");
			else if (sezione == 2)
				v.addElement(m.getCode());
			else if (sezione == 5)
				v.addElement(m);
		}
		return v;
	}
}
