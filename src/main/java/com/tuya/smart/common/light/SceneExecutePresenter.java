/*
 * A presenter for a running scene that refreshes the task list as handler messages arrive. The
 * constructor loads the tasks and takes the model's delay times and delayed tasks. It then either
 * starts a chain of 912 messages that walks those delays or schedules a single 910 timeout check.
 * Messages 909 and 911 reload the list, and 910 and 913 mark timed-out tasks. refreshSceneView
 * sizes the layout and pushes the scene name and tasks to the view.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.base.bean.SceneTaskWrapper;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.model.ISceneExecuteModel;
import com.tuya.smart.scene.main.view.ISceneExecuteView;

import java.util.List;

public class SceneExecutePresenter extends BasePresenter {
    public ISceneExecuteView view;
    public ISceneExecuteModel model;
    /**
     * Consumed from the front in step with pendingTasks, so each 912 message uses one delay and
     * one task.
     */
    public List<Integer> pendingDelays;
    public List<SceneTaskWrapper> pendingTasks;
    public Context context;

    public SceneExecutePresenter(Context context, ISceneExecuteView viewInterface,SmartSceneBean sceneBean) {
        view = viewInterface;
        this.context=context;
        model = new LightSceneExecuteModel(context, mHandler,sceneBean);
        model.loadTasks();
        pendingDelays = model.getDelayTimes();
        pendingTasks = model.getDelayTasks();
        if(pendingDelays !=null&& !pendingDelays.isEmpty()) {
            // Delays are in seconds. Each step schedules the next, so delays of 3 and 5 fire the
            // first step at 3 s and the second 5 s after the first. When delays exist, the 910
            // check is not scheduled.
            mHandler.sendEmptyMessageDelayed(912, pendingDelays.get(0) * 1000);
            pendingDelays.remove(0);
        } else {
            mHandler.sendEmptyMessageDelayed(910, 10000);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 909:
                view.updateSceneTaskList(model.loadTasks());
                break;
            case 910:
                if(model.markTimeOutTasks()) {
                    view.updateSceneTaskList(model.loadTasks());
                }
                break;
            case 911:
                view.updateSceneTaskList(model.loadTasks());
                break;
            case 912:
                if(pendingTasks !=null&& !pendingTasks.isEmpty()) {
                    SceneTaskWrapper deleyTask = pendingTasks.remove(0);
                    model.onDelayFinished(deleyTask);
                    // For dpIssue tasks, a 913 message carrying the entity id follows 10 s later,
                    // so that task alone can be marked timed out.
                    if (TextUtils.equals(deleyTask.getActionExecutor(), "dpIssue")) {
                        Message message = mHandler.obtainMessage();
                        message.what = 913;
                        message.obj = deleyTask.getEntityId();
                        mHandler.sendMessageDelayed(message, 10000);
                        view.updateSceneTaskList(model.loadTasks());
                    } else {
                        view.updateSceneTaskList(model.loadTasks());
                    }
                }
                if(pendingDelays !=null&& !pendingDelays.isEmpty()) {
                    mHandler.sendEmptyMessageDelayed(912, pendingDelays.get(0) * 1000);
                    pendingDelays.remove(0);
                }
                break;
            case 913:
                String id= (String) msg.obj;
                if(model.markTimeOutTask(id)) {
                    view.updateSceneTaskList(model.loadTasks());
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        mHandler.removeMessages(910);
        mHandler.removeMessages(912);
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    public void refreshSceneView() {
        List<SceneTaskWrapper> taskList = model.loadTasks();
        int itemCount = taskList.size();
        // Uses one row more than the task count, capped at 4, at 56 dp per row, with 80 dp added
        // for the background. Two tasks give 168 and 248 dp, and five give 224 and 304 dp.
        int inferionItemCount=itemCount+1;
        if (inferionItemCount>4){
            inferionItemCount=4;
        }
        int infItemHeight=56*inferionItemCount;

        int bgHeight=infItemHeight+80;

        view.resetContentLayoutHeight( DensityUtils.dp2px(context, bgHeight),  DensityUtils.dp2px(context,infItemHeight));
        view.updateSceneName(model.getSceneName());
        view.updateSceneTaskList(taskList);
    }
}
