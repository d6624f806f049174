package beansModel;

/** Choice among numbered items; the value is the number of the selected item. */
public class ListModel extends NumericModel {

	public ListModel(String code) {
		super(code);
	}
}
