/*
 * Process-wide registry of floating views, one MoveViewSDK per remind id, held in a list that all
 * four methods share. show hides and removes any existing view for the id before adding a new one,
 * so it never adds a second entry for an id. update redraws a single entry and updateAll redraws
 * every entry.
 */
package com.telmerel.shfloatdao.AddAlarm;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FloatSDK {

    private static final FloatSDK ourInstance = new FloatSDK();

    public static FloatSDK getInstance() {
        return ourInstance;
    }

    private FloatSDK() {
    }

    List<MoveViewSDK> mMoveViewSDKList = new ArrayList<>();

    //显示
    public void show(Context context,String remindID ){
        hide(remindID);

        MoveViewSDK moveViewSDK = new MoveViewSDK(context, remindID);
        mMoveViewSDKList.add(moveViewSDK);
        moveViewSDK.showView();
    }

    //隐藏
    public void hide(String remindID){
        MoveViewSDK moveViewSDK1 =null;
        for (MoveViewSDK moveViewSDK: mMoveViewSDKList){
            // Only the first match is taken.
            if (moveViewSDK.getRemindID().equals(remindID)){
                moveViewSDK1=moveViewSDK;
                break;
            }
        }

        if (moveViewSDK1!=null){
            moveViewSDK1.hide();
        }

        // With no match this is remove(null), which changes nothing because show only ever adds
        // newly built views.
        mMoveViewSDKList.remove(moveViewSDK1);
    }

    //刷新某个
    public void update(String remindID){
        MoveViewSDK moveViewSDK1 =null;
        for (MoveViewSDK moveViewSDK: mMoveViewSDKList){
            if (moveViewSDK.getRemindID().equals(remindID)){
                moveViewSDK1=moveViewSDK;
                break;
            }
        }

        if (moveViewSDK1!=null){
            // Unknown ids are ignored; no view is created here.
            moveViewSDK1.showView();
        }
    }

    //更新所有
    public void updateAll(){
        for (MoveViewSDK moveViewSDK:mMoveViewSDKList){
            moveViewSDK.showView();
        }
    }


}
