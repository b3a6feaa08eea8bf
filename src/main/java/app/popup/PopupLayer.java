package app.popup;

import app.base.common.view.popup.WindowLayer;

/**
 * 悬浮窗口接口
 */
public interface PopupLayer extends Popup, WindowLayer {
}
