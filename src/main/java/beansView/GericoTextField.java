package beansView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import beansModel.ControlloFormaleException;
import beansModel.GericoModel;

/**
 * Text field of one field of the position: typing (Enter or leaving the field) sets the model; a
 * formal error is shown and the model's value is put back.
 */
public class GericoTextField extends JTextField implements GericoView {

	private GericoModel model;

	private ActionListener azione = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			aggiornaModel();
		}
	};

	private FocusAdapter fuoco = new FocusAdapter() {
		public void focusLost(FocusEvent e) {
			aggiornaModel();
		}
	};

	public GericoTextField(GericoModel model, int colonne) {
		super(model.getValue(), colonne);
		this.model = model;
		setName(model.getCode());
		addActionListener(azione);
		addFocusListener(fuoco);
	}

	private void aggiornaModel() {
		try {
			model.setValue(getText());
		} catch (ControlloFormaleException e) {
			setText(model.getValue());
			JOptionPane.showMessageDialog(this, e.getMessage(), "Errore formale", JOptionPane.ERROR_MESSAGE);
		}
		setText(model.getValue());
	}

	public void removeAllListeners() {
		removeActionListener(azione);
		removeFocusListener(fuoco);
	}
}
