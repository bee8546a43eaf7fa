package com.briralix.date.ui.fragment;

import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimGirlBean;
import com.briralix.date.utils.RandomUtils;
import com.briralix.date.utils.SpUtils;

import java.util.Iterator;
import java.util.List;

class GirlListRunnable implements Runnable {
    final GirlListCallback callback;
    final List list;

    GirlListRunnable(GirlListCallback girlListCallback, List list) {
        this.callback = girlListCallback;
        this.list = list;
    }

    @Override
    public void run() {
        if (!this.callback.append) {
            this.callback.fragment.girlList.clear();
        }
        for (int index = 0; index < this.list.size(); index++) {
            SpUtils.putString(ZimChatApplication_keyuan.getInstance(), "onLineState" + ((ZimGirlBean) this.list.get(index)).getUserid(), ((ZimGirlBean) this.list.get(index)).getOnlineState());
            if (((ZimGirlBean) this.list.get(index)).getAnchorType().equals("voice") || ((ZimGirlBean) this.list.get(index)).getAnchorType().equals("video")) {
                boolean needRandom = false;
                if (this.callback.fragment.randomShowKmMap.size() > 0) {
                    Iterator<String> it = this.callback.fragment.randomShowKmMap.keySet().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String next = it.next();
                            if (String.valueOf(((ZimGirlBean) this.list.get(index)).getUserid()).equals(next)) {
                                ((ZimGirlBean) this.list.get(index)).setRandomShowKm(this.callback.fragment.randomShowKmMap.get(next).booleanValue());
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
                    if (RandomUtils.randomInt(0, 100).intValue() <= 20) {
                        this.callback.fragment.randomShowKmMap.put(String.valueOf(((ZimGirlBean) this.list.get(index)).getUserid()), false);
                        ((ZimGirlBean) this.list.get(index)).setRandomShowKm(false);
                    } else {
                        this.callback.fragment.randomShowKmMap.put(String.valueOf(((ZimGirlBean) this.list.get(index)).getUserid()), true);
                        ((ZimGirlBean) this.list.get(index)).setRandomShowKm(true);
                    }
                }
            } else {
                this.callback.fragment.randomShowKmMap.put(String.valueOf(((ZimGirlBean) this.list.get(index)).getUserid()), true);
                ((ZimGirlBean) this.list.get(index)).setRandomShowKm(true);
            }
        }
        this.callback.fragment.girlList.addAll(this.list);
        this.callback.fragment.homeAdapter.notifyDataSetChanged();
        this.callback.fragment.loadedOnce = true;
    }
}
