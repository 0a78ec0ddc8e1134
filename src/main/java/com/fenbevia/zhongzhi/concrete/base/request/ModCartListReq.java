/*
 * Sends a PUT that sets the amount of one cart drug, with the drug id and amount both carried in
 * the URL path. The server's reply is read as a top-level JSON array of cart entries. The Put base
 * class builds the path with getApi, and the String overload of parseBody turns the raw reply into
 * the list.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Put;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改购物车的列表
 */
@RequireLogin
public class ModCartListReq extends Put<List<CartDrug>> {
	public static final int ID = 303;
	/**
	 * Only its id and amount are read, and only when getApi builds the path.
	 */
	private CartDrug drug;

	public ModCartListReq(CartDrug drug,
						  OnFailSessionObserver2 failSessionObserver,
						  OnLoadObserver2 loadObserver,
						  OnParseObserver2<? super List<CartDrug>> observer) {
		super(ID, failSessionObserver, loadObserver, observer);

		this.drug = drug;
	}

	@Override
	@Deprecated
	protected List<CartDrug> parseBody(JSONObject body) throws JSONException {
		// The reply is a top-level array, so this JSON-object form has nothing to parse and
		// returns null; the String overload below does the parsing.
		return null;
	}

	@Override
	protected List<CartDrug> parseBody(String body) throws JSONException {
		JSONArray array = new JSONArray(body);
		JSONObject object;
		int len = array.length();
		List<CartDrug> result = new ArrayList<>(len);

		for (int i = 0; i < len; i++) {
			// optJSONObject gives null for an element that is not an object, and that null is
			// passed to CartDrug as it is.
			object = array.optJSONObject(i);

			result.add(new CartDrug(object));
		}

		return result;
	}

	@Override
	protected String getApi() {
		// For a drug with id "a1" and amount 3 the path is /drug/shopping-cart/a1/3; %d needs
		// getAmount to return an integer type.
		return String.format(Locale.CHINA, "/drug/shopping-cart/%s/%d", drug.getId(), drug.getAmount());
	}
}
