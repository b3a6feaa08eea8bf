/*
 * Passes the requested button-set type straight to its ButtonBarView, and holds no state beyond
 * that view reference.
 */
package app.oa.entry;

import app.oa.entry.view.ButtonBarView;
import logging.Logger;

public class ButtonsPresenter {

  public static Logger log = Logger.getLogger(ButtonsPresenter.class);

  public ButtonBarView view;

  public ButtonsPresenter(ButtonBarView view) {
    this.view = view;
  }

  public void setButtons(String type) {
    view.setButtons(type);
  }
}
