package controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A controller on MainCtrl's stack: estraiDati builds pannelloAttivo from the data Vector,
 * menuItemsDaAttivare names the menu items enabled while it is on top.
 */
public abstract class Controller implements ActionListener {

    protected MainCtrl owner;
    protected JPanel pannelloAttivo;

    public Controller(MainCtrl owner) { this.owner = owner; }

    public void actionPerformed(ActionEvent e) { }

    protected abstract boolean estraiDati(Vector v);

    protected abstract String[] menuItemsDaAttivare();
}
