/*
 * Fans each network-loader callback out to any number of listeners, and tags every call with this
 * loader's request id and the loader itself. The constructor first hands the instance to the
 * inherited registration methods, so the base request's fail, parse and load callbacks reach the
 * overrides here. It then adds the caller's three observers to three separate lists. Each override
 * forwards to the observers in its list in registration order, and onFailSession runs the
 * inherited handling first.
 */
package com.fenbevia.zhongzhi.request;

import java.util.LinkedList;
import java.util.List;

public abstract class MultiLoader<T> extends JsonLoader<T> implements OnParseObserver<T>, BaseHttpRequest.LoadObserver {

    private final int id;
    /**
     * These are lists rather than single fields so that one request can feed several listeners.
     * Null observers are dropped at registration, and an observer added twice is called twice.
     */
    private final List<OnFailSessionObserver2> failListeners = new LinkedList<>();
    private final List<OnParseObserver2<? super T>> parseObservers = new LinkedList<>();
    private final List<OnLoadObserver2> loadObservers = new LinkedList<>();


    public MultiLoader(int id, OnFailSessionObserver2 failObserver, OnLoadObserver2 loadObserver, OnParseObserver2<? super T> parseObserver) {
        this.id = id;
        // Connects this instance to the inherited hooks so that the overrides below receive the
        // base callbacks. The caller's observers are added after this step, and any of them may be
        // null.
        registerParserObserver(this);
        registerLoadObserver(this);
        registerFailObserver(failObserver);
        registerLoadObserver2(loadObserver);
        registerParserObserver(parseObserver);
    }

    @Override
    public void onFailSession(String msg, int eventCode) {
        // The inherited failure handling runs before any failure observer is told.
        super.onFailSession(msg, eventCode);
        for (OnFailSessionObserver2 failObserver : failListeners) {
            if (failObserver != null) {
                failObserver.onFailSession(msg, eventCode, id, MultiLoader.this);
            }
        }
    }

    @Override
    public void onParseSuccess(T list) {
        for (OnParseObserver2<? super T> parser : parseObservers) {
            parser.onParseSuccess(list, id, MultiLoader.this);
        }
    }

    @Override
    public void onPreLoadObserver() {
        for (OnLoadObserver2 loadObserver : loadObservers) {
            loadObserver.onPreLoadObserver(id);
        }
    }

    @Override
    public void onLoadFinishObserver() {
        for (OnLoadObserver2 loadObserver : loadObservers) {
            loadObserver.onLoadFinishObserver(id, MultiLoader.this);
        }
    }

    public void registerParserObserver(OnParseObserver2<? super T> parser) {
        if (parser != null) {
            this.parseObservers.add(parser);
        }
    }

    public void unRegisterParserObserver(OnParseObserver2<? super T> parser) {
        if (parser != null) {
            // LinkedList.remove drops only the first matching entry, so an observer that was
            // registered twice is still called once.
            this.parseObservers.remove(parser);
        }
    }

    public void registerLoadObserver2(OnLoadObserver2 loadObserver) {
        if (loadObserver != null) {
            this.loadObservers.add(loadObserver);
        }
    }

    public void unregisterLoadObserver2(OnLoadObserver2 loadObserver) {
        if (loadObserver != null) {
            this.loadObservers.remove(loadObserver);
        }
    }

    public void registerFailObserver(OnFailSessionObserver2 failObserver) {
        if (failObserver != null) {
            this.failListeners.add(failObserver);
        }
    }

    public void unRegisterFailObserver(OnFailSessionObserver2 failObserver) {
        if (failObserver != null) {
            this.failListeners.remove(failObserver);
        }
    }


    public int getRequestId() {
        return id;
    }
}
