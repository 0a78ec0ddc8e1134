/*
 * List request base whose element type is an ExpandableBean of T. It adds nothing beyond passing
 * its constructor arguments to ListGet.
 */
package com.fenbevia.zhongzhi.request;

import com.fenbevia.zhongzhi.bean.ExpandableBean;

import java.util.List;

public abstract class ExpandListLoader<T, E extends ExpandableBean<T>> extends ListGet<E> {

    public ExpandListLoader(int id, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super List<E>> parseObserver) {
        super(id, failListener, loadObserver, parseObserver);
    }

}
