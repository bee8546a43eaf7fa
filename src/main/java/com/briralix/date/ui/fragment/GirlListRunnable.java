/*
 * Applies one page of anchors on the handler's looper: page 1 replaces girlList and later pages
 * append to it. Before adding, it caches each item's online state under onLineState plus userid.
 * It also sets each item's show-km flag from fragment.randomShowKmMap, and draws and stores a new
 * flag only for voice or video anchors not seen before. It finishes by notifying the grid adapter
 * and setting loadedOnce.
 */
package com.briralix.date.ui.fragment;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.RandomUtils;
import com.briralix.date.utils.SpUtils;

import java.util.Iterator;
import java.util.List;

class GirlListRunnable implements Runnable {
    final GirlListCallback callback;
    final List<ZimGirlBean> list;

    GirlListRunnable(GirlListCallback girlListCallback, List<ZimGirlBean> list) {
        this.callback = girlListCallback;
        this.list = list;
    }

    @Override
    public void run() {
        if (!this.callback.append) {
            this.callback.fragment.girlList.clear();
        }
        for (int index = 0; index < this.list.size(); index++) {
            SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "onLineState" + this.list.get(index).getUserid(), this.list.get(index).getOnlineState());
            if (this.list.get(index).getAnchorType().equals("voice") || this.list.get(index).getAnchorType().equals("video")) {
                boolean needRandom = false;
                // Scans the map for this userid. A match reuses the stored flag, so an anchor
                // keeps its choice across pages; reaching the end without a match sets needRandom.
                if (this.callback.fragment.randomShowKmMap.size() > 0) {
                    Iterator<String> it = this.callback.fragment.randomShowKmMap.keySet().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String key = it.next();
                            if (String.valueOf(this.list.get(index).getUserid()).equals(key)) {
                                this.list.get(index).setRandomShowKm(this.callback.fragment.randomShowKmMap.get(key));
                                break;
                            }
                        } else {
                            needRandom = true;
                            break;
                        }
                    }
                } else {
                    needRandom = true;
                }
                if (needRandom) {
                    // A draw of 20 or less hides km. For example, 15 stores false and 60 stores
                    // true.
                    if (RandomUtils.randomInt(0, 100) <= 20) {
                        this.callback.fragment.randomShowKmMap.put(String.valueOf(this.list.get(index).getUserid()), false);
                        this.list.get(index).setRandomShowKm(false);
                    } else {
                        this.callback.fragment.randomShowKmMap.put(String.valueOf(this.list.get(index).getUserid()), true);
                        this.list.get(index).setRandomShowKm(true);
                    }
                }
            } else {
                // Types other than voice and video are always stored as true, overwriting any
                // earlier entry.
                this.callback.fragment.randomShowKmMap.put(String.valueOf(this.list.get(index).getUserid()), true);
                this.list.get(index).setRandomShowKm(true);
            }
        }
        // Items are added only after their flags are set, so the adapter never sees an item
        // without one.
        this.callback.fragment.girlList.addAll(this.list);
        this.callback.fragment.homeAdapter.notifyDataSetChanged();
        this.callback.fragment.loadedOnce = true;
    }
}
