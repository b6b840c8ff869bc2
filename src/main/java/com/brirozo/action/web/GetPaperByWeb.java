package com.brirozo.action.web;

import com.brirozo.constants.ActionConstants;
import com.brirozo.controller.IResultListener;
import com.brirozo.entry.Paper;
import com.brirozo.entry.PaperData;
import com.brirozo.entry.PaperItem;
import com.brirozo.entry.PaperPackageItem;
import com.brirozo.http.HttpRequestUtils;
import com.brirozo.utils.CheckUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * The pages of one paper issue. In: date, metrics (int[] width, height), isenglish. Out:
 * "paper_by_web" (ArrayList of Paper, each page's articles packed in rows), with tag_id and date
 * as given.
 */
public class GetPaperByWeb extends BaseWebAction {

	@Override
	protected int load(Map<String, Object> params, Answer answer) throws Exception {
		int[] metrics = (int[]) params.get(ActionConstants.SCREEN_METRICS);
		String size = metrics == null ? "" : metrics[0] + "x" + metrics[1];
		String isEnglish = params.get("isenglish") == null ? "0" : String.valueOf(params.get("isenglish"));
		PaperData data = new HttpRequestUtils().getPaper((String) params.get(ActionConstants.DATE), size, isEnglish);
		if (data == null) {
			return ActionConstants.SHOW_POST_FAIL;
		}
		if (CheckUtils.isEmptyList(data.getData())) {
			return ActionConstants.SHOW_DATA_EMPTY;
		}
		params.put(ActionConstants.GET_PAPER_BY_WEB, pack(data.getData()));
		return IResultListener.RESULT_SUCCESS_NORMAL;
	}

	/** Articles of one row of the page (the same row_num) go into one package. */
	private static ArrayList<Paper> pack(ArrayList<Paper> papers) {
		for (Paper paper : papers) {
			if (paper == null || CheckUtils.isEmptyList(paper.getItems())) {
				continue;
			}
			ArrayList<PaperPackageItem> packages = new ArrayList<PaperPackageItem>();
			ArrayList<PaperItem> items = paper.getItems();
			for (int i = 0; i < items.size(); i++) {
				ArrayList<PaperItem> row = new ArrayList<PaperItem>();
				row.add(items.get(i));
				if (i < items.size() - 1 && items.get(i).getRow_num() != null
						&& items.get(i).getRow_num().equals(items.get(i + 1).getRow_num())) {
					row.add(items.get(i + 1));
					i++;
				}
				PaperPackageItem item = new PaperPackageItem();
				item.setList(row);
				packages.add(item);
			}
			paper.setPackageItems(packages);
		}
		return papers;
	}
}
