package beansView;

/** An input component bound to a GericoModel, named by the model's field code. */
public interface GericoView {

	void removeAllListeners();
}
