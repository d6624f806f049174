package viewReport;

public interface RptComponenteStampabile {

	/**
	 * Adds the component's texts to the pages given in param; false when param is not what the
	 * component expects.
	 */
	public boolean stampa(Object param);
}
