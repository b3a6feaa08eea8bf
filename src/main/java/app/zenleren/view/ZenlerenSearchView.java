/*
 * View callbacks for device search results, binding completion, starting and stopping playback,
 * and error messages carrying a finish flag.
 */
package app.zenleren.view;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

public interface ZenlerenSearchView {
	void getSearchResult(List<LelinkServiceInfo> infos);

	void bindComplete(Boolean isComplete);

	void startPlay(LelinkServiceInfo info,String path);

	void stopPlay();

	void errorUiUpdate(String message,boolean isFinish);
}
