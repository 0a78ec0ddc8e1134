/*
 * Local list request that listens to its own loads to count pages already read from local storage.
 * After each finish it stores the item count and moves to the next page only when items came back.
 * clear resets both counters so the next read starts again from page 0.
 */
package com.fenbevia.zhongzhi.request;

import java.util.List;

public abstract class PageLocalListRequest<T> extends LocalListRequest<T>
        implements LocalRequest.OnLocalLoadListener<List<T>>{

    private int page;
    private int itemCount;
    private final int pageCount;

    PageLocalListRequest(int pageCount){
        this.pageCount = pageCount;
        // Self-registration is what drives onLoadFinish, and so the page counting.
        addOnLocalLoadListener(this);
    }

    @Override
    public void preLoad() {

    }

    @Override
    public void onLoading(List<T> t) {

    }

    @Override
    public void onLoadFinish(List<T> t) {
        itemCount = t == null ? 0 : t.size();
        // An empty or null result leaves the page unchanged, so repeated empty reads stay on the
        // same page.
        if (itemCount > 0){
            page++;
        }
    }

    /**
     * @return 一次请求，返回的元素个数
     */
    public int getItemCount(){
        return itemCount;
    }

    /**
     * @return 根据数据库，已存在的页数
     */
    public int getPage(){
        return page;
    }

    public void clear(){
        // Resets the paging state; pageCount is fixed and is not reset.
        page = 0;
        itemCount = 0;
    }

    public int getPageCount() {
        return pageCount;
    }
}
