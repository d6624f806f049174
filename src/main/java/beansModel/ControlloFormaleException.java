package beansModel;

/** Formal (format) error of a field value. */
public class ControlloFormaleException extends Exception {

	public ControlloFormaleException(String messaggio) {
		super(messaggio);
	}
}
