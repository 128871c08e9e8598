/*
 * A single no-argument action that buttons and other triggers invoke.
 */
package worldmap.action;

/**
 * 単純なアクションのインターフェイス.
 * 
 */
public interface SimpleAction {
	public void doAction();
}
