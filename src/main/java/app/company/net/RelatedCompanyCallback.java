/*
 * Turns a raw response body into a list of related companies for the caller's callback; used by
 * CompanyManager.fetchRelatedCompanies.
 */
package app.company.net;

import app.net.ApiCallback;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class RelatedCompanyCallback extends ApiCallback<ResponseBody> {
	public final ApiCallback callback;

	public RelatedCompanyCallback(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void failure(Throwable t){
		super.failure(t);
		this.callback.failure(t);
	}

	@Override
	public void success(ResponseBody body) throws Exception {
		JSONObject object = new JSONObject(new String(body.bytes()));
		// optJSONArray gives null when "data" is missing, and the parser turns that into an empty
		// list.
		List companies = CompanyManager.parseRelatedCompanies(object.optJSONArray("data"));
		this.callback.success(companies);
	}
}
