/*
 * An AWT button that registers itself as its own action listener, so each click runs the
 * subclass's doAction.
 */
package worldmap.action;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * アクションボタンを扱うクラス.
 * 
 */
public abstract class ActionButton extends Button implements ActionListener, SimpleAction {
	protected ActionButton(String label) {
		super(label);
		addActionListener(this);
	}
	
	public void actionPerformed(ActionEvent ev) {
		doAction();
	}
}
