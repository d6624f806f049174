package beansModel;

import modelEntity.CalcoloSet;

/** Cadastral code of a comune (a letter and three digits); "" when empty. */
public class CodiceCatastaleModel extends GericoModel {

	public CodiceCatastaleModel(String code) {
		super(code);
	}

	protected String controlla(String valore) throws ControlloFormaleException {
		valore = valore.toUpperCase();
		if (valore.length() > 0 && !valore.matches("[A-Z][0-9]{3}"))
			throw new ControlloFormaleException("Codice catastale non valido: " + valore);
		return valore;
	}

	public static int getClusterTerritoriale(String codEnte) {
		return CalcoloSet.getClusterTerritoriale("gentr.txt", codEnte);
	}
}
