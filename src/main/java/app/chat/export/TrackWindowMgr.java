/*
 * Binds call participants to UserTrackView windows and positions those windows for an RTC call.
 * The static create method picks a strategy from the call type: a one-on-one manager with a full
 * window and a small overlay, a group manager that tiles up to nine views and polls volumes, or an
 * audio manager that only logs. Callers push track lists through setTrackInfo, addTrackInfo and
 * removeTrackWindow, and each strategy keeps windowMap and the unusedWindows pool in step.
 * clearWindows resets and releases the full window and every bound view.
 */
package app.chat.export;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import app.util2.AppContext;
import app.contact.db.UserCache;
import app.call.CallManager;
import app.call.CallSession;
import app.call.CallUtils;
import app.util.DensityUtil;
import logging.Logger;

import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.widget.UserTrackView;
import com.quarolor.data.entity.UserEntity;
import com.qiniu.droid.rtc.QNRTCEngine;
import com.qiniu.droid.rtc.QNTrackInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.webrtc.Logging;

public abstract class TrackWindowMgr {

    /**
     * Maps each user id to the view currently showing that user. Only views bound by a subclass
     * appear here, and the one-on-one manager rewrites entries after every swap.
     */
    public ValueOrderedMap<String, UserTrackView> windowMap = new ValueOrderedMap();
    public final String currentUserId;
    /**
     * Base length in pixels for all layout maths; subclasses divide it by 2, 3 or 4 to size
     * windows.
     */
    public int screenSize;
    public int spacing;
    public float aspectRatio;
    public QNRTCEngine engine;
    /**
     * The large window. The one-on-one manager binds users into it; the group manager leaves it
     * out of the grid and never returns it to the pool.
     */
    public UserTrackView fullWindow;
    /**
     * Spare views. The group manager takes from the front when binding and appends on unbinding;
     * the one-on-one manager uses the first entry as its overlay.
     */
    public List<UserTrackView> unusedWindows;
    public ScrollView scrollView;
    public Logger log = Logger.getNamed("TrackWindowMgr");


    public TrackWindowMgr(String userId, int screenSize, int spacing, float aspectRatio,
                                 QNRTCEngine engine, UserTrackView fullWindow,
                                 List<UserTrackView> unusedWindows, ScrollView scrollView) {
        this.currentUserId = userId;
        this.screenSize = screenSize;
        this.spacing = spacing;
        this.aspectRatio = aspectRatio;
        this.engine = engine;
        this.fullWindow = fullWindow;
        // Copied so the pool can be changed without altering the caller's list.
        this.unusedWindows = new ArrayList<>(unusedWindows);
        this.scrollView = scrollView;
    }

    /**
     * Returns an empty name when the id is empty or the user is not cached. Type 0 uses the user's
     * own show name; any other type asks IMGroupManager for the name in that context.
     */
    public static String getDisplayName(String imid, int type) {
        if (!TextUtils.isEmpty(imid)) {
            UserEntity userInForm = UserCache.getInstance().findUserByUserId(imid);
            if (userInForm != null) {
                return type == 0 ? userInForm.getShowName() : IMGroupManager.instance().getShowName(type, userInForm);
            }
        }
        return "";
    }

    public void updateTracks(String userId, List<QNTrackInfo> qnTrackInfoList) {
        UserTrackView userTrackView = this.windowMap.get(userId);
        if(userTrackView != null){
            userTrackView.updateTrackInfos(qnTrackInfoList);
        }
    }

    /**
     * Removes the given tracks from the user's window. Unknown users are ignored, and the outcome
     * is logged only for users other than the local one.
     */
    public void removeTrackInfo(String userId, List<QNTrackInfo> trackInfoList) {
        UserTrackView userTrackView = this.windowMap.get(userId);
        if(userTrackView == null){
            return;
        }

        boolean isSucc = userTrackView.removeTrackInfos(trackInfoList);
        if (userId.equals(currentUserId)) {
            return;
        }
        log.debug("removeTrackInfo: " + isSucc);
    }

    /**
     * GROUP_VIDEO keeps the scroll view and SINGLE_VIDEO drops it; every other call type falls to
     * the audio manager.
     */
    public static TrackWindowMgr create(CallUtils.CallType callType, String userId, int screenSize,
                                              int spacing, float aspectRatio, QNRTCEngine engine,
                                              UserTrackView fullWindow, List<UserTrackView> unusedWindows,
                                              ScrollView scrollView) {
        switch (callType) {
            case GROUP_VIDEO: {
                return new GroupTrackWindowMgr(userId, screenSize, spacing, aspectRatio, engine, fullWindow, unusedWindows, scrollView);
            }
            case SINGLE_VIDEO: {
                return new SingleVideoTrackMgr(userId, screenSize, spacing, aspectRatio, engine, fullWindow, unusedWindows);
            }
            default:{
                return new AudioTrackMgr(userId, screenSize, spacing, aspectRatio, engine, fullWindow, unusedWindows);
            }
        }
    }

    /**
     * The base version ignores the snapshot. The one-on-one and group managers override it to
     * reconcile windows with the full per-user track map.
     */
    public void setTrackInfo(ValueOrderedMap<String, List<QNTrackInfo>> trackInfoMap) {
    }

    public abstract void addTrackInfo(String userId, List<QNTrackInfo> trackInfoList);

    public abstract void removeTrackWindow(String userId);

    public void removeOtherWindow(String userId) {
        if (userId.equals(currentUserId)) {
            return;
        }
        removeTrackWindow(userId);
    }

    /**
     * The base lookup finds nothing. The audio manager keeps this version, so it returns null for
     * every id.
     */
    public UserTrackView getTrackView(String imid) {
        return null;
    }

    /**
     * Resets and releases the full window and every mapped view, then empties the map. The pool
     * itself is not touched.
     */
    public void clearWindows(boolean releaseVideo) {
        this.fullWindow.reset(releaseVideo);
        this.fullWindow.release();
        List<UserTrackView> windowList = this.windowMap.getOrderedValues();
        for (UserTrackView window: windowList) {
            window.reset(releaseVideo);
            window.release();
        }
        this.windowMap.clear();
    }
    /**
     * The view must sit in a FrameLayout, since its params are cast to FrameLayout.LayoutParams.
     * The start argument becomes the gravity and left becomes the start margin. setLayoutParams is
     * called again so the new size and position take effect.
     */
    public void updateLayoutParams(UserTrackView userTrackView, int width, int height,
                                            int left, int top, int start) {
        this.log.debug("updateLayoutParams: " + userTrackView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) userTrackView.getLayoutParams();
        params.width = width;
        params.height = height;
        params.topMargin = top;
        params.gravity = start;
        params.setMarginStart(left);
        userTrackView.setLayoutParams(params);
    }

    /**
     * One-on-one video. By default the other user fills fullWindow and the local user sits in the
     * small overlay; taps swap the two.
     */
    static class SingleVideoTrackMgr extends TrackWindowMgr {
        /**
         * Set by either click listener. Once true, addTrackInfo keeps the arrangement recorded in
         * selfBig instead of forcing the other user to full screen.
         */
        public boolean userSelected = false;
        /**
         * True while the local user occupies fullWindow; recomputed on each swap.
         */
        public boolean selfBig = false;
        public String otherUserId;
        public UserTrackView smallWindow;

        public SingleVideoTrackMgr(String userId, int screenSize, int spacing, float aspectRatio, QNRTCEngine engine, UserTrackView fullWindow, List<UserTrackView> unusedWindows) {
            super(userId, screenSize, spacing, aspectRatio, engine, fullWindow, unusedWindows, null);
            // Tapping the full window or any pooled window leads to switchToFullScreen through
            // these listeners.
            this.fullWindow.setOnClickListener(new FullScreenClickListener(this));
            this.fullWindow.setDisplayOptions(false, true);
            Iterator<UserTrackView> iterator = this.unusedWindows.iterator();
            UserTrackView userTrackView;
            while(iterator.hasNext()) {
                userTrackView = iterator.next();
                userTrackView.setDisplayOptions( true, true);
                userTrackView.setOnClickListener(new TrackWindowClickListener(this, userTrackView));
            }

            // Both windows stay hidden until a user is bound to them.
            this.fullWindow.setVisibility(View.GONE);
            iterator = this.unusedWindows.iterator();

            while(iterator.hasNext()) {
                userTrackView = iterator.next();
                userTrackView.setVisibility(View.GONE);
            }

            // Needs at least one pooled view; the first becomes the overlay.
            this.smallWindow = this.unusedWindows.get(0);
            int width = this.screenSize / 4;
            // Width is a quarter of the screen and height keeps a 9:16 shape, with the integer
            // division done first. For example, screenSize 1080 gives width 270, height 270 / 9 *
            // 16 = 480, and left 1080 - 270 - 10 = 800, placed 80 px from the top.
            int height = width / 9 * 16;
            this.updateLayoutParams(this.smallWindow, width, height, this.screenSize - width - 10, 80, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
        }

        public static boolean setUserSelected(SingleVideoTrackMgr manager, boolean userSelected) {
            manager.userSelected = userSelected;
            return userSelected;
        }

        /**
         * Only logs. The window stays bound and remains in windowMap.
         */
        @Override
        public void removeTrackWindow(String userId) {
            UserTrackView userTrackView = this.windowMap.get(userId);
            this.log.debug("removeTrackWindow:  skip" + userId + " ,view :" + userTrackView);
        }

        // An empty id means the other user's window
        @Override
        public UserTrackView getTrackView(String imid) {
            return this.windowMap.get(TextUtils.isEmpty(imid) ? this.otherUserId : imid);
        }

        @Override
        public void setTrackInfo(ValueOrderedMap<String, List<QNTrackInfo>> infoMap) {
            this.log.debug("setTrackInfo:infoMap: " + infoMap);

            // otherUserId becomes a key that is not the local user's. With several such keys, the
            // pick follows HashSet iteration order, which is unspecified.
            for(String imid : new HashSet<>(infoMap.keySet())){
                if(!this.currentUserId.equals(imid)){
                    this.otherUserId = imid;
                }
            }

            // The other user is added before the local one, so on first binding the other takes
            // the empty fullWindow and the local user takes the overlay. The size-two switch then
            // finds the other user already full and does nothing.
            if (!TextUtils.isEmpty(this.otherUserId) && infoMap.containsKey(otherUserId)) {
                this.addTrackInfo(otherUserId, infoMap.get(otherUserId));
            }
            this.addTrackInfo(this.currentUserId, infoMap.get(this.currentUserId));
            this.log.debug("addTrackInfo:byUser: " + this.userSelected + " ,selfBig :" + this.selfBig);
            this.log.debug("addTrackInfo:mCurrentUserId: " + this.currentUserId + " ,otherUserId :" + this.otherUserId);

        }

        /**
         * A new id is bound to fullWindow while that window has no user, otherwise to smallWindow;
         * a known id only gets its track list replaced. Once two users are mapped, the full window
         * goes to the other user, or follows selfBig after a user choice. For example, if the
         * local user arrives first, it takes fullWindow; the other user then takes smallWindow,
         * and switchToFullScreen swaps them so the other user is full.
         */
        @Override
        public void addTrackInfo(String imid, List<QNTrackInfo> trackInfoList) {
            UserTrackView trackWindow = this.windowMap.get(imid);
            this.log.debug("addTrackInfo:userId: " + imid + " ,userTrackView :" + trackWindow);
            if(trackWindow == null){
                if(!this.currentUserId.equals(imid)){
                    this.otherUserId = imid;
                }

                String avatarUrl = CallUtils.getAvatarUrl(imid);
                UserTrackView userTrackView;
                if (TextUtils.isEmpty(this.fullWindow.getUserId())) {
                    userTrackView = this.fullWindow;
                } else {
                    userTrackView = this.smallWindow;
                }

                userTrackView.bindUser(this.engine, imid, getDisplayName(imid, 0),
                        avatarUrl, trackInfoList);
                userTrackView.setVisibility(View.VISIBLE);
                this.windowMap.put(imid, userTrackView);
                if (this.windowMap.size() == 2) {
                    if (this.userSelected) {
                        this.switchToFullScreen(this.windowMap.get(this.selfBig ? this.currentUserId : this.otherUserId));
                    } else {
                        this.switchToFullScreen(this.windowMap.get(this.otherUserId));
                    }
                }
            }else{
                trackWindow.setTrackInfos(trackInfoList);
            }

        }

        /**
         * Does nothing for null or for fullWindow itself. After UserTrackView.swapTracks, both map
         * entries are rewritten from the user id each view now reports, so lookups by id keep
         * finding the right view, and selfBig is refreshed.
         */
        public void switchToFullScreen(UserTrackView userTrackView) {
            this.log.debug("switchToFullScreenWindow: " + userTrackView);
            if (userTrackView != this.fullWindow && userTrackView != null) {
                UserTrackView.swapTracks(this.engine, this.fullWindow, userTrackView);
                this.selfBig = this.currentUserId.equals(this.fullWindow.getUserId());
                this.windowMap.put(this.fullWindow.getUserId(), this.fullWindow);
                this.windowMap.put(userTrackView.getUserId(), userTrackView);
            }
        }
    }

    /**
     * Group video. Bound views other than fullWindow are tiled in a grid of up to nine cells with
     * the local user placed last, and a repeating runnable refreshes volume indicators.
     */
    static class GroupTrackWindowMgr extends TrackWindowMgr {
        /**
         * Taken from CallManager at construction and may be null. Without a session, names use
         * type 0 and volume polling is never started.
         */
        public final CallSession meetingSession = CallManager.getInstance().getCallSession();
        /**
         * A single instance, so removeCallbacks can cancel an earlier posting before it is posted
         * again.
         */
        public final Runnable layoutRunnable = new TrackWindowRunnable(this);

        public GroupTrackWindowMgr(String userId, int screenSize, int spacing, float aspectRatio, QNRTCEngine engine, UserTrackView fullWindow, List<UserTrackView> unusedWindows, ScrollView scrollView) {
            super(userId, screenSize, spacing, aspectRatio, engine, fullWindow, unusedWindows, scrollView);
        }

        /**
         * Entry point for TrackWindowRunnable. It only refreshes volumes and does not position
         * windows.
         */
        public static void runLayout(GroupTrackWindowMgr manager) {
            manager.updateVolumes();
        }

        /**
         * An empty user id in the session's volume map stands for the local user. Entries with no
         * window or a null volume are skipped.
         */
        public final void updateVolumes() {
            Iterator iterator = this.meetingSession.getUserVolumes().entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, Integer> entry = (Map.Entry)iterator.next();
                String userId = TextUtils.isEmpty(entry.getKey()) ? this.currentUserId : entry.getKey();
                UserTrackView userTrackView = this.windowMap.get(userId);
                Integer volume = entry.getValue();
                if (userTrackView != null && volume != null) {
                    userTrackView.setUpdateVolume(volume);
                }
            }

        }


        /**
         * Unbinds without relayout and returns whether the id had a window. The view is reset,
         * hidden and returned to the pool unless it is fullWindow; callers decide whether to lay
         * out again.
         */
        public boolean silentRemoveTrackWindow(String imid) {
            UserTrackView userTrackView = this.windowMap.remove(imid);
            this.log.debug("silentRemoveTrackWindow: " + userTrackView);
            if (userTrackView == null) {
                return false;
            } else {
                userTrackView.reset(true);
                userTrackView.setVisibility(View.GONE);
                if (this.fullWindow != userTrackView) {
                    this.unusedWindows.add(userTrackView);
                }
                return true;
            }
        }

        /**
         * Reconciles windows with a full snapshot. It drops users missing from the snapshot, adds
         * or updates the rest with the local user last, and relays out only if a window was added
         * or removed and more than one remains. For example, windows {A, B, me} and snapshot {B,
         * C, me} remove A, update B, bind C, then relayout.
         */
        @Override
        public void setTrackInfo(ValueOrderedMap<String, List<QNTrackInfo>> infoMap) {
            List<String> userIdList = new ArrayList(infoMap.keySet());
            List<String> oldUserIdList = new ArrayList(this.windowMap.keySet());
            this.log.debug("setTrackInfo: " + infoMap);
            this.log.debug("setTrackInfo: old " + this.windowMap.keySet());
            this.log.debug("setTrackInfo: new " + infoMap.keySet());
            boolean changed = false;
            // Leaves only ids that have a window but are absent from the snapshot.
            oldUserIdList.removeAll(userIdList);
            Iterator<String> iterator = oldUserIdList.iterator();

            String imid;
            while(iterator.hasNext()) {
                imid = iterator.next();
                this.silentRemoveTrackWindow(imid);
                changed = true;
            }

            userIdList.remove(this.currentUserId);
            iterator = userIdList.iterator();

            while(iterator.hasNext()) {
                imid = iterator.next();
                changed |= this.addOrUpdateTrack(imid, infoMap.get(imid));
            }

            List<QNTrackInfo> selfInfoList = infoMap.get(this.currentUserId);
            if (selfInfoList != null) {
                changed |= this.addOrUpdateTrack(this.currentUserId, selfInfoList);
            }

            // With one window or none, the tiles keep their previous params, since arrangeWindow
            // has no one-tile case.
            if (changed && this.windowMap.size() > 1) {
                this.layoutWindows();
            }

        }

        /**
         * Relays out only when a window was actually removed and at least two remain.
         */
        @Override
        public void removeTrackWindow(String id) {
            if (this.silentRemoveTrackWindow(id)) {
                if (this.windowMap.size() >= 2) {
                    this.layoutWindows();
                }
            }
        }

        /**
         * Returns true only when a new window was bound. A known id gets its track list replaced
         * and returns false. When the pool is empty the user gets no tile, an error is logged and
         * false is returned.
         */
        public boolean addOrUpdateTrack(String imid, List<QNTrackInfo> trackInfoList) {
            String avatarUrl = CallUtils.getAvatarUrl(imid);
            UserTrackView userTrackView = this.windowMap.get(imid);
            if(userTrackView != null){
                userTrackView.setTrackInfos(trackInfoList);
                return false;
            }else{
                if (this.unusedWindows.size() == 0) {
                    Logging.e("TrackWindowMgr", "There were more than 9 published users in the room, with no unUsedWindow to draw.");
                    return false;
                } else {
                    userTrackView = this.unusedWindows.remove(0);
                    this.windowMap.putOrdered(imid, userTrackView, imid.equals(this.currentUserId));
                    userTrackView.bindUserWithMode(this.engine, imid, getDisplayName(imid, this.meetingSession == null ? 0 : this.meetingSession.getSessionType()), avatarUrl, trackInfoList, 0);
                    userTrackView.setVisibility(View.VISIBLE);
                    return true;
                }
            }

        }

        @Override
        public UserTrackView getTrackView(String imid) {
            return TextUtils.isEmpty(imid) ? null : this.windowMap.get(imid);
        }

        /**
         * Relays out only when a new window was bound and more than one is mapped.
         */
        @Override
        public void addTrackInfo(String imid, List<QNTrackInfo> trackInfoList) {
            if (this.addOrUpdateTrack(imid, trackInfoList)) {
                if (this.windowMap.size() > 1) {
                    this.layoutWindows();
                }
            }
        }

        /**
         * Positions every bound view except fullWindow by its index, with the local view moved to
         * the end. Above four tiles the grid is 3 by 3, so spare pooled views are shown in the
         * empty cells; at four or fewer, all spare views are hidden. Finally the scroll view
         * height is set to the screen height minus 286 dp and volume polling is restarted.
         */
        public void layoutWindows() {
            List<UserTrackView> trackViews = this.windowMap.getValuesWithout(this.fullWindow);
            UserTrackView meTrackView = this.windowMap.get(this.currentUserId);
            if (meTrackView != null) {
                trackViews.remove(meTrackView);
                trackViews.add(meTrackView);
            }

            int size = trackViews.size();

            int i;
            for(i = 0; i < size; ++i) {
                this.arrangeWindow(size, i, trackViews.get(i));
            }

            if (size > 4) {
                // Fills cells from size through 8 with spare views while any remain; for example,
                // six tiles show three spares at indexes 6, 7 and 8.
                for(i = 0; i < 9 - size && i < this.unusedWindows.size(); ++i) {
                    UserTrackView userTrackView = this.unusedWindows.get(i);
                    userTrackView.setVisibility(View.VISIBLE);
                    this.arrangeWindow(9, i + size, userTrackView);
                }
            } else {
                Iterator<UserTrackView> iterator = this.unusedWindows.iterator();

                while(iterator.hasNext()) {
                    UserTrackView userTrackView = iterator.next();
                    userTrackView.setVisibility(View.GONE);
                }
            }

            if (this.scrollView != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)this.scrollView.getLayoutParams();
                params.height = AppContext.getScreenHeight() - DensityUtil.dpToPx(AppContext.getContext(), 286.0F);
                this.scrollView.setLayoutParams(params);
                if (this.meetingSession != null) {
                    // Removing first keeps a single polling loop however often layout runs.
                    this.scrollView.removeCallbacks(this.layoutRunnable);
                    this.scrollView.post(this.layoutRunnable);
                }
            }

        }


        /**
         * Lays out square tiles from screenSize. Two tiles sit side by side at half width, a
         * quarter screen down. Three or four tiles use a 2 by 2 grid, with the third of three in
         * row two using centre-horizontal gravity. Five to nine tiles use a 3 by 3 grid, where
         * index i goes to column i % 3 and row i / 3. Any other count, or an index outside the
         * grid, leaves the params unchanged.
         */
        public void arrangeWindow(int totalSize, int index, UserTrackView userTrackView) {
            int quoteLength;
            switch(totalSize) {
                case 2:
                    // For example, screenSize 1080 gives 540 px tiles at top 270, with left 0 and
                    // 540.
                    quoteLength = this.screenSize / 4;
                    if (index == 0) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 2, this.screenSize / 2, 0, quoteLength, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    }else if (index == 1) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 2, this.screenSize / 2, this.screenSize / 2, quoteLength, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    }
                    break;
                case 3:
                    if (index == 0) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 2, this.screenSize / 2, 0, 0, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else if (index == 1) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 2, this.screenSize / 2, this.screenSize / 2, 0, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else {
                        this.updateLayoutParams(userTrackView, this.screenSize / 2, this.screenSize / 2, 0, this.screenSize / 2, Gravity.CENTER_HORIZONTAL);
                    }
                    break;
                case 4:
                    if (index == 0) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 2, this.screenSize / 2, 0, 0, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else if (index == 1) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 2, this.screenSize / 2, this.screenSize / 2, 0, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else if (index == 2) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 2, this.screenSize / 2, 0, this.screenSize / 2, Gravity.START);
                    } else {
                        this.updateLayoutParams(userTrackView, this.screenSize / 2, this.screenSize / 2, this.screenSize / 2, this.screenSize / 2, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (index == 0) {
                        // For example, screenSize 1080 gives 360 px cells, so index 5 lands at
                        // left 720, top 360.
                        this.updateLayoutParams(userTrackView, this.screenSize / 3, this.screenSize / 3, 0, 0, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else if (index == 1) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 3, this.screenSize / 3, this.screenSize / 3, 0, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else if (index == 2) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 3, this.screenSize / 3, this.screenSize * 2 / 3, 0, Gravity.END);
                    } else if (index == 3) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 3, this.screenSize / 3, 0, this.screenSize / 3, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else if (index == 4) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 3, this.screenSize / 3, this.screenSize / 3, this.screenSize / 3, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else if (index == 5) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 3, this.screenSize / 3, this.screenSize * 2 / 3, this.screenSize / 3, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else if (index == 6) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 3, this.screenSize / 3, 0, this.screenSize * 2 / 3, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else if (index == 7) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 3, this.screenSize / 3, this.screenSize / 3, this.screenSize * 2 / 3, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    } else if (index == 8) {
                        this.updateLayoutParams(userTrackView, this.screenSize / 3, this.screenSize / 3, this.screenSize * 2 / 3, this.screenSize * 2 / 3, FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY);
                    }
            }

        }
    }

    /**
     * Audio calls bind no windows: adding and removing tracks only log, and getTrackView returns
     * null.
     */
    static class AudioTrackMgr extends TrackWindowMgr {
        public AudioTrackMgr(String userId, int screenSize, int spacing, float aspectRatio, QNRTCEngine engine, UserTrackView fullWindow, List<UserTrackView> unusedWindows) {
            super(userId, screenSize, spacing, aspectRatio, engine, fullWindow, unusedWindows, null);
        }

        @Override
        public void addTrackInfo(String userId, List<QNTrackInfo> trackInfoList) {
            this.log.debug("addTrackInfo: " + userId + "," + trackInfoList);
        }

        @Override
        public void removeTrackWindow(String userId) {
            this.log.debug("removeTrackWindow: " + userId);
        }
    }
}
