// Stand-in for the AMap SDK (com.amap.api), which no registry here serves; written from the project's callers.
// AMap's input-tips service is a host outside this app. A request is answered on the main thread with code
// 1000 and those of the tips a run or a test sets with setTips whose name contains the keyword (none set: an
// empty list).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public static final int CODE_SUCCESS = 1000;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static final List<Tip> sTips = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    /** Sets the tips the service knows. */
    public static synchronized void setTips(List<Tip> tips) {
        sTips.clear();
        if (tips != null) {
            sTips.addAll(tips);
        }
    }

    private static synchronized List<Tip> matching(String keyword) {
        List<Tip> result = new ArrayList<>();
        for (Tip tip : sTips) {
            if (keyword == null || (tip.getName() != null && tip.getName().contains(keyword))) {
                result.add(tip);
            }
        }
        return result;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> result = matching(query == null ? null : query.getKeyword());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(result, CODE_SUCCESS);
                }
            }
        });
    }
}
