/*
 * Shows a vertical list of stored date invitations and lets the user answer one or open its detail
 * pages. onCreate binds the views, builds the list and its click handler, then fills peopleList
 * from SpUtils keys built from each entry's name and createTime. Because of this, initRecyclerView
 * must run before loadAppQueryData. Answering an entry marks it as answered for that user and
 * creation time, sends a message to that user, and appends the entity to the JSON list stored
 * under ChatListData.
 */
package com.briralix.date.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briralix.date.R;
import com.briralix.date.config.OnlineMessageText;
import com.briralix.date.model.entity.ZimAnchorWrapper;
import com.briralix.date.ui.adapter.ZimChatPeopleFragmentAdapter;
import com.briralix.date.ui.app.ZimChatApplication_keyuan;
import com.briralix.date.ui.entity.ZimChatPeopleEntity;
import com.briralix.date.utils.ChatUtils;
import com.briralix.date.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class ZimAllBlindDateActivity_keyuan extends AppCompatActivity {

    @BindView(R.id.allBinDingRv)
    RecyclerView rv;
    @BindView(R.id.ivLeft)
    ImageView ivLeft;

    /**
     * Receives peopleList when it is built, and the click handler indexes peopleList by adapter
     * position, so the two must stay in the same order.
     */
    private ZimChatPeopleFragmentAdapter peopleAdapter;
    List<ZimAnchorWrapper.AppQueryListEntity.DataBean> appQueryList = new ArrayList<>();
    List<ZimChatPeopleEntity> peopleList = new ArrayList<>();
    List<ZimAnchorWrapper.AppQueryListEntity.DataBean> list = new ArrayList<>();

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ZimChatApplication_keyuan.getAppContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        peopleAdapter = new ZimChatPeopleFragmentAdapter(peopleList);
        rv.setAdapter(peopleAdapter);

        peopleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Only three child ids are handled: the answer button, the row layout and the head
                // photo. Taps on any other child do nothing.
                if (view.getId() == R.id.btnMyCommissioned) {

                    // Each appointment can only be answered once, remembered per user id and creation time
                    if (!SpUtils.getBoolean(ZimChatApplication_keyuan.getAppContext(), "answer_" + peopleList.get(position).getUserid() + peopleList.get(position).getCreateTime(), false)) {
                        peopleList.get(position).setBtnClick(true);
                        ChatUtils.showToast(ZimChatApplication_keyuan.getAppContext(), "应约成功, 请耐心等待回复!");

                        // The flag is written before the message is sent and the entity is saved,
                        // so the entry counts as answered from here on. For userid 12 and
                        // createTime 345 the key is answer_12345.
                        SpUtils.putBoolean(ZimChatApplication_keyuan.getAppContext(), "answer_" + peopleList.get(position).getUserid() + peopleList.get(position).getCreateTime(), true);
                        ChatUtils.sendMessage(ZimChatApplication_keyuan.getAppContext(), OnlineMessageText.getText(), "" + peopleList.get(position).getUserid(), ChatUtils.getUserId(ZimChatApplication_keyuan.getAppContext()), true);
                        saveToChatList(peopleList.get(position));
                        // Redraws the rows so the one marked with setBtnClick(true) shows its new
                        // state.
                        adapter.notifyDataSetChanged();
                    } else {
                        ChatUtils.showToast(ZimChatApplication_keyuan.getAppContext(), " 您已应约过此次约会,不能再次应约");
                    }
                } else if (view.getId() == R.id.llayout) {
                    Intent intent = new Intent(ZimAllBlindDateActivity_keyuan.this, ZimChatPeopleDetailActivity_keyuan.class);
                    // The whole entity goes in as an extra, so ZimChatPeopleEntity has to be
                    // Serializable or Parcelable for this putExtra call to compile.
                    intent.putExtra("detailList", peopleList.get(position));
                    startActivity(intent);
                } else if (view.getId() == R.id.ivHeadPhoto) {

                    // Ids above 1000000 open the real anchor detail page
                    if (peopleList.get(position).getUserid() > 1000000L) {
                        Intent intent = new Intent(ZimAllBlindDateActivity_keyuan.this, ZimAnchorDetailActivity_keyuan.class);
                        intent.putExtra("userid", "" + peopleList.get(position).getUserid());
                        intent.putExtra("name", peopleList.get(position).getName());
                        intent.putExtra("chatDataDetail", peopleList.get(position).getTime());
                        intent.putExtra("chatDataAddress", peopleList.get(position).getAddress());
                        intent.putExtra("anchorType", "voice");
                        intent.putExtra("chatData", peopleList.get(position));
                        intent.putExtra("photoUrl", peopleList.get(position).getPhoto());
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(ZimAllBlindDateActivity_keyuan.this, ZimAnchorDetailActivity_keyuan.class);
                        intent.putExtra("userid", "" + peopleList.get(position).getUserid());
                        intent.putExtra("name", peopleList.get(position).getName());
                        intent.putExtra("chatDataDetail", peopleList.get(position).getTime());
                        intent.putExtra("chatDataAddress", peopleList.get(position).getAddress());
                        intent.putExtra("anchorType", "voice");
                        intent.putExtra("chatData", peopleList.get(position));
                        startActivity(intent);
                    }

                }

            }
        });
    }

    /**
     * Appends the entity to the JSON array under ChatListData, or starts a new array when that key
     * is empty. The whole list is parsed and rewritten on every call. It never looks for an
     * existing copy, so only the answer_ flag checked by the caller keeps one appointment from
     * being stored twice.
     */
    public void saveToChatList(ZimChatPeopleEntity saveEntity) {
        String entityListStr = SpUtils.getString(this, "ChatListData", "");
        List<ZimChatPeopleEntity> saveList;
        if (!TextUtils.isEmpty(entityListStr)) {
            saveList = JSON.parseArray(entityListStr, ZimChatPeopleEntity.class);
            saveList.add(saveEntity);

        } else {
            saveList = new ArrayList<>();
            saveList.add(saveEntity);
        }
        SpUtils.putString(this, "ChatListData", JSON.toJSONString(saveList));
    }

    /**
     * Rebuilds the rows from the list stored under the name extra followed by AppQuery: name x
     * reads xAppQuery, and a missing extra reads nullAppQuery. peopleList is appended to and never
     * cleared, so calling this again would repeat rows.
     */
    public void loadAppQueryData() {

        Intent intent = getIntent();
        // One random option is drawn per load and used as the fallback for every entry without an
        // AA_list key, so all such entries share the same value.
        String treatOption = ChatUtils.randomTreatOption();

        appQueryList = JSON.parseArray(SpUtils.getString(this, intent.getStringExtra("name") + "AppQuery", ""), ZimAnchorWrapper.AppQueryListEntity.DataBean.class);

        // When the stored list is null or empty, nothing is added and the adapter is not notified.
        if (appQueryList != null && appQueryList.size() > 0) {
            for (int i = 0; i < appQueryList.size(); i++) {
                // An entry is kept only if content_<name>_<createTime> holds text. The same key is
                // read again below to fill the content.
                String content = SpUtils.getString(this, "content_" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), "");
                if (!TextUtils.isEmpty(content)) {
                    ZimChatPeopleEntity peopleEntity = new ZimChatPeopleEntity();
                    peopleEntity.setCreateTime(appQueryList.get(i).getCreateTime());
                    peopleEntity.setName(appQueryList.get(i).getName());
                    peopleEntity.setLabel(appQueryList.get(i).getLabel());
                    peopleEntity.setPhoto(appQueryList.get(i).getPhoto());
                    peopleEntity.setUserid(appQueryList.get(i).getUserid());

                    peopleEntity.setMaxTax(appQueryList.get(i).getMaxTax());
                    peopleEntity.setMaxComment(appQueryList.get(i).getMaxComment());
                    peopleEntity.setMaxLooked(appQueryList.get(i).getMaxLooked());
                    peopleEntity.setComment(appQueryList.get(i).getComment());
                    peopleEntity.setTypeName(appQueryList.get(i).getTypeName());
                    peopleEntity.setLooked(appQueryList.get(i).getLooked());
                    peopleEntity.setTax(appQueryList.get(i).getTax());

                    peopleEntity.setContent(SpUtils.getString(this, "content_" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), ""));
                    // Type comes from type_<name>_<createTime> and defaults to 0. Time comes from
                    // time<name>_<createTime>, which has no underscore after the prefix.
                    peopleEntity.setType(SpUtils.getInt(this, "type_" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), 0));
                    peopleEntity.setTime(SpUtils.getString(this, "time" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), ""));
                    // The address prefers location_<name>_<createTime>, falls back to
                    // address<name>_<createTime>, and ends as an empty string if neither is set.
                    peopleEntity.setAddress(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "location_" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "address" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), "")));
                    peopleEntity.setForMoney(SpUtils.getString(ZimChatApplication_keyuan.getAppContext(), "AA_list" + appQueryList.get(i).getName() + "_" + appQueryList.get(i).getCreateTime(), treatOption));
                    peopleList.add(peopleEntity);
                } else {
                    // Entries without stored content are dropped
                    appQueryList.remove(i);
                    // Stepping i back keeps the loop on the element that slid into slot i. With
                    // three entries and the second one empty, i goes from 1 to 0 and back to 1,
                    // which now points at the former third entry.
                    i--;
                }
            }
            // A single notify after the loop covers every row added.
            peopleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the activity when the left icon is tapped.
     */
    public void initBackButton() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_all_blind_date_keyuan);
        // Binding has to come first because initRecyclerView and initBackButton use rv and ivLeft.
        // initRecyclerView has to run before loadAppQueryData, which calls notifyDataSetChanged on
        // peopleAdapter.
        ButterKnife.bind(this);
        initRecyclerView();
        loadAppQueryData();
        initBackButton();
    }


    /**
     * Adds nothing to the superclass. The list is loaded only in onCreate, so it is not reloaded
     * when the user returns from a detail page.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


}
