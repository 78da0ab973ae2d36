/*
 * Drives the split and merge editing of a sweeper room map. Rooms are told apart only by the ARGB
 * color of their cells. Taps are turned into map-grid cells through SweeperMapStateManager. In
 * split editing, a tap keeps a single selected color; in merge editing, taps toggle colors in and
 * out of the selection up to a limit, and each selected room shows a marker (MergeInfoBean). A
 * split line drawn over mapBitmap is scanned against the selected colors to find its two end
 * points, stored both in bitmap pixels (criticalPoints) and in map-grid cells (splitPoints), and
 * buildSplitData packs the result for the current edit type. Map refresh events rebuild the color
 * table and repaint an overlay bitmap for mapUpdateListener. setMapBitmap, setBaseMatrix and
 * setMapId must be called before a split line can yield points.
 */
package com.tuya.smart.common.light;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.tuya.react_sweeper_common.R;
import com.tuya.reactnativesweeper.bean.MapSplitData;
import com.tuya.reactnativesweeper.bean.MapSplitEnum;
import com.tuya.reactnativesweeper.bean.MergeInfoBean;
import com.tuya.reactnativesweeper.bean.RoomColorInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.map.IMapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.map.ISweeperMapUpdateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapSplitController implements SweeperMapStateManager.LaserMapRefreshListener {

    /**
     * Default limit on showing merge markers in MERGE taps; once it is exceeded, the earliest
     * showing marker and its color are dropped.
     */
    public static int maxMergeCount = 2;
    /**
     * Static, as unknownColor is, so an update from onLaserMapRefresh applies to every controller;
     * selectColorAt treats cells of either color as "no room".
     */
    public static int barrierColor = 0xff5b5a69;
    public static int selectedColorHint = 0x00000000;
    // 未知色
    public static int unknownColor = 0x00ffffff;


    /**
     * updateMapBitmap does nothing while this is null.
     */
    public ISweeperMapUpdateListener mapUpdateListener;
    /**
     * At most one bean per color is created by the lookup-then-add code below; the copy-on-write
     * list lets removeFirstShowingMerge remove an entry while iterating over it.
     */
    public CopyOnWriteArrayList<MergeInfoBean> mergeInfoList;

    public Context context;
    public String mapId;

    /**
     * Colors of the selected rooms; contains checks compare exact ARGB ints, so bitmap pixels must
     * match these values bit for bit to count as selected.
     */
    public CopyOnWriteArrayList<Integer> selectedColors;
    public IMapSplitView view;
    public Bitmap mapBitmap;
    /**
     * first is the width (columns) and second the height (rows) of the map grid, as
     * updateMapBitmap indexes mapContent[row][column] with these bounds.
     */
    public Pair<Integer, Integer> mapSize;
    public Matrix baseMatrix;

    /**
     * startPoint, endPoint and splitMatrix are written only by detectSplitLine.
     */
    public PointF startPoint;
    public PointF endPoint;
    public Matrix splitMatrix;

    /**
     * End points of the current split line in mapBitmap pixel coordinates; pointOnLineAtX and
     * pointOnLineAtY interpolate along this line.
     */
    public float startX = 0, startY = 0, endX = 0, endY = 0;
    /**
     * Split-line points in bitmap pixels; only the first and last entries are converted into
     * splitPoints.
     */
    public List<PointF> criticalPoints = new ArrayList<>();
    /**
     * Split-line end points in map-grid cells, appended two at a time by each successful scan and
     * sent whole by buildSplitData; only resetSplitPoints and clear empty it.
     */
    public List<Point> splitPoints;

    /**
     * A copy of baseMatrix while a split line is found, null otherwise.
     */
    public Matrix lineMatrix;
    
    /**
     * Maps a map-grid color to the value that updateMapBitmap paints for it; in room-select mode
     * (selectRoom) its keys are also the set of selected rooms.
     */
    public Map<Integer,Integer> colorIdMap = new HashMap<>();

    public MapSplitController(Context context, IMapSplitView view) {
        this.view = view;
        mergeInfoList = new CopyOnWriteArrayList<MergeInfoBean>();
        this.context = context;
        criticalPoints = new ArrayList<>();
        splitPoints = new CopyOnWriteArrayList<>();
        selectedColors = new CopyOnWriteArrayList<>();
        // Registers with the shared state manager so onLaserMapRefresh runs for map updates.
        SweeperMapStateManager.getInstance().addLaserMapRefreshListener(this);
    }

    public List<PointF> getCriticalPoints() {
        return criticalPoints;
    }

    /**
     * Clearing criticalPoints and lineMatrix first means a rejected line leaves nothing drawn.
     */
    public void setSplitLine(float startX, float startY, float endX, float endY) {
        criticalPoints.clear();
        lineMatrix = null;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;

        // With no bitmap there is nothing to test the line against, so the view is reset to an
        // empty line.
        if (this.mapBitmap == null) {
            view.updateLocation(0, 0, 0, 0);
            view.refresh();
            return;
        }

        // Coordinates are truncated to int; a line with either end outside the bitmap is dropped
        // rather than clipped.
        if (isOutOfBitmap(this.mapBitmap, (int) startX, (int) startY)
                || isOutOfBitmap(this.mapBitmap, (int) endX, (int) endY)) {
            view.updateLocation(0, 0, 0, 0);
            view.refresh();
            return;
        }

        int startColor = this.mapBitmap.getPixel((int) startX, (int) startY);
        int endColor = this.mapBitmap.getPixel((int) endX, (int) endY);

        //起点终点都在选中区域内时，沿线向两端扫描，查找区域的边界点
        if (selectedColors.contains(startColor) && selectedColors.contains(endColor)) {
            scanSplitLine();
        } else if (!selectedColors.contains(startColor) && !selectedColors.contains(endColor)) {
            collectLinePoints();
        } else {
            scanSplitEdges();
        }
    }

    /**
     * Relies on Bitmap.getPixel throwing when x or y is outside [0, width) or [0, height); any
     * exception counts as out of bitmap.
     */
    public final boolean isOutOfBitmap(Bitmap bitmap, int x, int y) {
        try {
            bitmap.getPixel(x, y);
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * 起点终点都在选中区域内时，沿线向两端扫描，查找区域的边界点作为分割线端点
      */
    public final void scanSplitLine() {

        // The axis with the larger change is stepped, so the interpolation divides by the larger
        // delta; e.g. start (10,10), end (12,50) has |dx| 2 < |dy| 40, so the scan goes by y and a
        // vertical line never divides by zero.
        if (Math.abs(endX - startX) < Math.abs(endY - startY)) {
            // 线段偏竖直方向，按y扫描
            int start, end;
            // Despite the names, start holds the larger coordinate and end the smaller, so the
            // first loop walks from the smaller end toward 0 and the second from the larger end
            // toward the bitmap edge.
            if (startY >= endY) {
                start = (int) startY;
                end = (int) endY;
            } else {
                start = (int) endY;
                end = (int) startY;
            }

            // 向头部扫描直至不在选中的颜色集合中，将该点作为第一个点
            for (int i = end; i >= 0; i -= 4) {
                PointF pointF = pointOnLineAtY(i);
                int point = getPixelAt(pointF);
                if (!selectedColors.contains(point)) {
                    criticalPoints.add(pointF);
                    break;
                }
            }

            // 向尾部扫描直至不在选中的颜色集合中，将该点作为最后一个点

            for (int i = start; i <= this.mapBitmap.getHeight(); i += 4) {
                PointF pointF = pointOnLineAtY(i);
                int point = getPixelAt(pointF);
                if (!selectedColors.contains(point)) {
                    criticalPoints.add(pointF);
                    break;
                }
            }
        } else {
            // 线段偏水平方向，按x扫描
            int start, end;

            if (startX >= endX) {
                start = (int) startX;
                end = (int) endX;
            } else {
                start = (int) endX;
                end = (int) startX;
            }

            // 向头部扫描直至不在选中的颜色集合中，将该点作为第一个点
            for (int i = end; i >= 0; i -= 4) {
                PointF pointF = pointOnLineAtX(i);
                int point = getPixelAt(pointF);
                if (!selectedColors.contains(point)) {
                    criticalPoints.add(pointF);
                    break;
                }
            }

            // 向尾部扫描直至不在选中的颜色集合中，将该点作为第二个点
            for (int i = start; i <= this.mapBitmap.getWidth(); i += 4) {
                PointF pointF = pointOnLineAtX(i);
                int point = getPixelAt(pointF);
                if (!selectedColors.contains(point)) {
                    criticalPoints.add(pointF);
                    break;
                }
            }
        }
        // A loop that reaches the bitmap edge without leaving the selection adds no point, leaving
        // fewer than two, and the line is discarded.
        if (criticalPoints.size() < 2) {
            criticalPoints.clear();
            lineMatrix = null;
            view.updateLocation(0, 0, 0, 0);
        } else {
            //存在分割点时用新的matrix
            lineMatrix = new Matrix(baseMatrix);
            // Bitmap points are converted to map-grid cells through the state manager for the
            // current mapId before being stored as split points.
            PointF firstChecked = SweeperMapStateManager.getInstance().convertToMapPoint(mapId, criticalPoints.get(0));
            PointF endChecked = SweeperMapStateManager.getInstance().convertToMapPoint(mapId, criticalPoints.get(criticalPoints.size() - 1));

            splitPoints.add(new Point((int)firstChecked.x,(int)firstChecked.y));
            splitPoints.add(new Point((int)endChecked.x,(int)endChecked.y));
        }
        view.refresh();
    }

    /**
     * 起点终点只有一个在选中区域内时，从在选中区域内的端点沿线向两端扫描，查找区域的边界点
     */
    public final void scanSplitEdges() {
        // Same axis choice as scanSplitLine; here the endpoint colors are read again to see which
        // end lies in the selection.
        float wScale = Math.abs(endX - startX);
        float lScale = Math.abs(endY - startY);
        int startId = this.mapBitmap.getPixel((int) startX, (int) startY);
        int endId = this.mapBitmap.getPixel((int) endX, (int) endY);
        if (wScale < lScale) {
            // Reached from setSplitLine, exactly one endpoint is selected, so only one of the two
            // blocks per axis runs and at most two points are added: the selection edge behind
            // that end and the edge ahead of it.
            if (selectedColors.contains(startId)) {
                // 向头部扫描直至不在选中的颜色集合中，将该点作为第一个点
                for (int i = (int) startY; i > 0; i -= 4) {
                    PointF pointF = pointOnLineAtY(i);
                    int id = getPixelAt(pointF);
                    if (!selectedColors.contains(id)) {
                        criticalPoints.add(pointF);
                        break;
                    }
                }
                // 向尾部扫描直至不在选中的颜色集合中，将该点作为第二个点
                for (int i = (int) startY; i < this.mapBitmap.getHeight(); i += 4) {
                    PointF pointF = pointOnLineAtY(i);
                    int id = getPixelAt(pointF);
                    if (!selectedColors.contains(id)) {
                        criticalPoints.add(pointF);
                        break;
                    }
                }
            }

            if (selectedColors.contains(endId)) {
                // 向头部扫描直至不在选中的颜色集合中，将该点作为第一个点
                for (int i = (int) endY; i > 0; i -= 4) {
                    PointF pointF = pointOnLineAtY(i);
                    int id = getPixelAt(pointF);
                    if (!selectedColors.contains(id)) {
                        criticalPoints.add(pointF);
                        break;
                    }
                }
                // 向尾部扫描直至不在选中的颜色集合中，将该点作为第二个点
                for (int i = (int) endY; i < this.mapBitmap.getHeight(); i += 4) {
                    PointF pointF = pointOnLineAtY(i);
                    int id = getPixelAt(pointF);
                    if (!selectedColors.contains(id)) {
                        criticalPoints.add(pointF);
                        break;
                    }
                }
            }
        } else {
            if (selectedColors.contains(startId)) {
                // 向头部扫描直至不在选中的颜色集合中，将该点作为第一个点
                for (int i = (int) startX; i > 0; i -= 4) {
                    PointF pointF = pointOnLineAtX(i);
                    int id = getPixelAt(pointF);
                    if (!selectedColors.contains(id)) {
                        criticalPoints.add(pointF);
                        break;
                    }
                }
                // 向尾部扫描直至不在选中的颜色集合中，将该点作为第二个点
                for (int i = (int) startX; i < this.mapBitmap.getWidth(); i += 4) {
                    PointF pointF = pointOnLineAtX(i);
                    int id = getPixelAt(pointF);
                    if (!selectedColors.contains(id)) {
                        criticalPoints.add(pointF);
                        break;
                    }
                }
            }

            if (selectedColors.contains(endId)) {
                // 向头部扫描直至不在选中的颜色集合中，将该点作为第一个点
                for (int i = (int) endX; i > 0; i -= 4) {
                    PointF pointF = pointOnLineAtX(i);
                    int id = getPixelAt(pointF);
                    if (!selectedColors.contains(id)) {
                        criticalPoints.add(pointF);
                        break;
                    }
                }
                // 向尾部扫描直至不在选中的颜色集合中，将该点作为第二个点
                for (int i = (int) endX; i < this.mapBitmap.getWidth(); i += 4) {
                    PointF pointF = pointOnLineAtX(i);
                    int id = getPixelAt(pointF);
                    if (!selectedColors.contains(id)) {
                        criticalPoints.add(pointF);
                        break;
                    }
                }
            }
        }
        // Same acceptance rule as scanSplitLine: fewer than two edges found resets the line.
        if (criticalPoints.size() < 2) {
            criticalPoints.clear();
            lineMatrix = null;
            view.updateLocation(0, 0, 0, 0);
        } else {
            //存在分割点时用新的matrix
            lineMatrix = new Matrix(baseMatrix);
            PointF firstChecked = SweeperMapStateManager.getInstance().convertToMapPoint(mapId, criticalPoints.get(0));
            PointF endChecked= SweeperMapStateManager.getInstance().convertToMapPoint(mapId, criticalPoints.get(criticalPoints.size() - 1));

            splitPoints.add(new Point((int)firstChecked.x,(int)firstChecked.y));
            splitPoints.add(new Point((int)endChecked.x,(int)endChecked.y));
        }
        view.refresh();
    }

    /**
     * Clamps to [1, size - 1] on each axis, because interpolated points can fall off the bitmap;
     * e.g. x -3 reads column 1 and x equal to the width reads the last column. Column and row 0
     * are never read.
     */
    public final int getPixelAt(PointF pointF) {
        int x = (int) pointF.x, y = (int) pointF.y;
        if (x <= 0) {
            x = 1;
        }
        if (x >= this.mapBitmap.getWidth()) {
            x = this.mapBitmap.getWidth() - 1;
        }
        if (y <= 0) {
            y = 1;
        }
        if (y >= this.mapBitmap.getHeight()) {
            y = this.mapBitmap.getHeight() - 1;
        }

        return this.mapBitmap.getPixel(x, y);
    }

    /**
     * 起点终点都不在选中区域内时，沿线每隔4个像素取一个点，再筛选出落在选中区域内的点
     */
    public final void collectLinePoints() {
        // Samples the segment every 4 pixels along its dominant axis, both ends included when
        // aligned; e.g. x from 10 to 30 gives 10, 14, ..., 30, six points.
        List<PointF> linePointList = new ArrayList<>();

        // 线段偏竖直方向，按y取点
        if (Math.abs(endX - startX) < Math.abs(endY - startY)) {
            int start, end;
            if (startY >= endY) {
                start = (int) startY;
                end = (int) endY;
            } else {
                start = (int) endY;
                end = (int) startY;
            }

            for (int i = end; i <= start; i += 4) {
                linePointList.add(pointOnLineAtY(i));
            }
        } else {
            // 线段偏水平方向，按x取点
            int start, end;

            if (startX >= endX) {
                start = (int) startX;
                end = (int) endX;
            } else {
                start = (int) endX;
                end = (int) startX;
            }

            for (int i = end; i <= start; i += 4) {
                linePointList.add(pointOnLineAtX(i));
            }
        }
        String sizeText = "list size:" + linePointList.size() + "  ";

        filterCriticalPoints(linePointList);
    }

    /**
     * 线上的点转换为颜色点
     */
    public final void filterCriticalPoints(List<PointF> linePointList) {
        // Samples outside the bitmap are skipped rather than clamped. The LinkedHashMap keeps them
        // in line order, so the first and last kept points are the extreme crossings of the
        // selection along the line.
        if (mapBitmap == null) {
            return;
        }
        HashMap<PointF, Integer> hashMap = new LinkedHashMap<>();
        for (PointF pointF : linePointList) {
            if (isOutOfBitmap(this.mapBitmap, (int) pointF.x, (int) pointF.y)) {
                continue;
            }
            hashMap.put(pointF, this.mapBitmap.getPixel((int) pointF.x, (int) pointF.y));
        }
        String 过滤前 = "before " + "  hashMap size:" + hashMap.size();

        collectCriticalPoints(hashMap);
    }


    /**
     * 保留颜色在选中集合中的点作为分割点
     */
    public final void collectCriticalPoints(HashMap<PointF, Integer> hashMap) {

        // Counts the kept samples; a value of 0 (fully transparent black) is never kept. Every
        // sample inside the selection is added, and points between separate crossings stay in
        // criticalPoints, but only the first and last become split points.
        int start = 0;
        Set<Map.Entry<PointF, Integer>> entrySet2 = hashMap.entrySet();
        for (Map.Entry<PointF, Integer> entry2 : entrySet2) {
            if (entry2.getValue() == 0 || !selectedColors.contains(entry2.getValue()))
                continue;
            start++;
            criticalPoints.add(entry2.getKey());
        }


        String afterText = "after criticalList size:" + start + " " + criticalPoints.toString();
        // Fewer than two samples inside the selection cannot define a line, so the line is
        // discarded.
        if (start < 2) {
            criticalPoints.clear();
            lineMatrix = null;
            view.updateLocation(0, 0, 0, 0);
        } else {
            //存在分割点时用新的matrix，每次都重新生成lineMatrix
            lineMatrix = new Matrix(baseMatrix);
            PointF firstChecked = SweeperMapStateManager.getInstance().convertToMapPoint(mapId, criticalPoints.get(0));
            PointF endChecked= SweeperMapStateManager.getInstance().convertToMapPoint(mapId, criticalPoints.get(criticalPoints.size() - 1));

            splitPoints.add(new Point((int)firstChecked.x,(int)firstChecked.y));
            splitPoints.add(new Point((int)endChecked.x,(int)endChecked.y));
        }
        view.refresh();

    }



    /**
     * Returns the point on the line at a given x; e.g. start (0,0), end (40,20), x 10 gives y = 0
     * + 20 * 10 / 40 = 5. Callers use it only when |dx| >= |dy|.
     */
    public final PointF pointOnLineAtX(float targetX) {
        PointF pointF = new PointF();
        pointF.x = targetX;
        pointF.y = startY + (endY - startY) * (pointF.x - startX) / (endX - startX);
        return pointF;
    }

    /**
     * Mirror of pointOnLineAtX for a given y, used when the line is steeper than 45 degrees.
     */
    public final PointF pointOnLineAtY(float targetY) {
        PointF pointF = new PointF();
        pointF.y = targetY;
        pointF.x = startX + (endX - startX) * (pointF.y - startY) / (endY - startY);
        return pointF;
    }

    public void setMapBitmap(Bitmap mapBitmap) {
        this.mapBitmap = mapBitmap;
    }

    public void setBaseMatrix(Matrix matrix) {
        this.baseMatrix = matrix;
    }

    /**
     * Needs mapSize to be set; selectColorAt assigns it just before calling this.
     */
    public boolean isOutOfBounds(Point point) {
        return point.x < 0 || point.y < 0 || point.x >= mapSize.first || point.y >= mapSize.second;
    }


    public void setMapId(String id) {
        mapId = id;
    }

    /**
     * The edit type is read from the state manager. For type 3 one entry carries the room id of
     * the first selected color and all split points; for type 2 each showing merge bean gives one
     * entry with just its id; any other type returns an empty data list.
     */
    public MapSplitData buildSplitData() {

        MapSplitData splitData = new MapSplitData();
        splitData.setType(SweeperMapStateManager.getInstance().getEditType(mapId));
        List<MapSplitData.SplitData> dataList = new ArrayList<>();
        splitData.setData(dataList);
        switch (SweeperMapStateManager.getInstance().getEditType(mapId)) {
            case 3:
                MapSplitData.SplitData data = new MapSplitData.SplitData();
                // Without at least two split points or a selected color the type-3 data list stays
                // empty.
                if (splitPoints.size() < 2 || selectedColors.size() == 0)
                    break;

                Integer pixel = selectedColors.get(0);
                String id = findIdByColor(pixel);
                data.setPixel(id);
                data.setPoints(splitPoints);
                dataList.add(data);
                break;

            case 2:
                if (mergeInfoList != null) {
                    for (MergeInfoBean roadBean : mergeInfoList) {

                        if (roadBean.isShowing()) {
                            MapSplitData.SplitData roadData = new MapSplitData.SplitData();
                            roadData.setPixel(roadBean.getId());
                            dataList.add(roadData);
                        }
                    }
                }
                break;

            case 1:

                break;
        }


        return splitData;
    }

    /**
     * Scans the room color map (id to hex string), parsing each hex with Color.parseColor and
     * comparing the full ARGB int. A "#RRGGBB" value parses with alpha ff, so it only matches
     * opaque colors. Returns the first matching id, or null when there is no map or no match.
     */
    public final String findIdByColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String colorText = "find color :" + color + " " + ColorUtils2.colorToHex(color);
        }
        HashMap<String, String> colorIdMap = SweeperMapStateManager.getInstance().getRoomColorMap();
        if (colorIdMap == null) {
            return null;
        }
        Set<Map.Entry<String, String>> entries = colorIdMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            if (entry.getValue() != null && Color.parseColor(entry.getValue()) == color) {
                return entry.getKey();
            }
        }

        return null;
    }

    /**
     * The loop runs over a snapshot of the copy-on-write list, so removing inside it is allowed
     * and every duplicate of pixel is removed; passing the Integer picks remove(Object), not
     * removal by index.
     */
    public final void removeSelectedColor(int pixel) {
        for (Integer color : selectedColors) {
            if (color == pixel) {
                selectedColors.remove(color);
            }
        }
    }

    /**
     * Mode 6 paints rooms with colorIdMap; any other mode repaints showing only the selected
     * colors.
     */
    public void onModeChanged(int mode) {
        if (mode == 6) {
            updateMapBitmap(colorIdMap);
        } else {
            refreshMap();
        }
    }

    /**
     * A limit of 0 means no marker is trimmed.
     */
    public final void addMergeBean(MergeInfoBean infoBean) {
        showMerge(0, infoBean);
    }

    public final int countShowingMerges() {
        int count = 0;
        for(MergeInfoBean infoBean : mergeInfoList) {
            if(infoBean.isShowing()) {
                count++;
            }
        }
        return count;
    }

    public final MergeInfoBean findMergeByColor(int color) {
        for(MergeInfoBean infoBean : mergeInfoList) {
            if(infoBean.getColor() == color) {
                return infoBean;
            }
        }
        return null;
    }

    /**
     * Removes the earliest-added showing bean from the list entirely, together with its color in
     * selectedColors.
     */
    public final void removeFirstShowingMerge() {
        for(MergeInfoBean infoBean : mergeInfoList) {
            if(infoBean.isShowing()) {
                mergeInfoList.remove(infoBean);
                removeSelectedColor(infoBean.getColor());
                break;
            }
        }
    }

    /**
     * 通过纵向、横向扫描，获取选中区域中间行左右边界处的坐标作为分割线
     */
    public void detectSplitLine() {
        // Needs mapBitmap to be set. Rows are sampled every 4 pixels and each row every 4 columns;
        // the first run of rows containing a selected color is found, and the scan stops at the
        // first row after that run with no selected sample.
        Bitmap bitmap = mapBitmap;
        int step = 4;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        float splitMiddleY = -1; // 选中区域的中间行 -> y
        int splitStartY = -1;// 选中区域的开始行 -> y
        int splitEndY = -1;// 选中区域的结束行 ->y
        // 纵向遍历，查找含有selectedColors集合中像素的连续行
        for (int y = 0; y < h; y += step) {
            boolean isSelectedRows = false;
            for (int x1 = 0; x1 < w; x1 += step) {
                int pixel = bitmap.getPixel(x1, y);
                if (selectedColors.contains(pixel)) {
                    if (splitStartY == -1)
                        splitStartY = y;
                    splitEndY = y;
                    isSelectedRows = true;
                    break;
                }
            }
            if (splitEndY != -1 && splitStartY != -1 && !isSelectedRows) {
                break;
            }
        }
        if (splitEndY == -1 || splitStartY == -1) {
            return;
        }
        // Integer average of the first and last selected rows; e.g. rows 20 and 60 give the middle
        // row 40.
        splitMiddleY = (splitEndY + splitStartY) / 2;
        float splitStartX = -1;
        float splitEndX = -1;
        // 遍历中间线,查找第一个和最后一个在selectedColors集合中的位置点
        for (int x1 = 0; x1 < w; x1 += step) {
            int pixel = bitmap.getPixel(x1, (int) splitMiddleY);
            if (selectedColors.contains(pixel)) {
                if (splitStartX == -1)
                    splitStartX = x1;
                splitEndX = x1;
            }
        }
        // 逐像素向左扫描，获取区域左边界
        for (int x1 = (int) splitStartX; x1 > 0; x1--) {
            int pixel = bitmap.getPixel(x1, (int) splitMiddleY);
            if (selectedColors.contains(pixel)) {
                splitStartX = x1;
            } else {
                break;
            }
        }
        // 逐像素向右扫描，获取区域右边界
        for (int x1 = (int) splitEndX; x1 >= 0 && x1 < w; x1++) {
            int pixel = bitmap.getPixel(x1, (int) splitMiddleY);
            if (selectedColors.contains(pixel)) {
                splitEndX = x1;
            } else {
                break;
            }
        }
        if (splitStartX == -1 || splitEndX == -1) {
            return;
        }
        // 将分割线端点添加到分割点集合中
        PointF start = new PointF(splitStartX, splitMiddleY);
        PointF end = new PointF(splitEndX, splitMiddleY);


        // Unlike the scan methods this does not call view.refresh; it also copies the line into
        // startX..endY so later interpolation uses it.
        criticalPoints.add(start);
        criticalPoints.add(end);
        lineMatrix = new Matrix(baseMatrix);
        PointF firstChecked = SweeperMapStateManager.getInstance().convertToMapPoint(mapId, criticalPoints.get(0));
        PointF endChecked= SweeperMapStateManager.getInstance().convertToMapPoint(mapId, criticalPoints.get(criticalPoints.size() - 1));

        splitPoints.add(new Point((int)firstChecked.x,(int)firstChecked.y));
        splitPoints.add(new Point((int)endChecked.x,(int)endChecked.y));


        startPoint = new PointF(splitStartX, splitMiddleY);
        endPoint = new PointF(splitEndX, splitMiddleY);
        splitMatrix = new Matrix(baseMatrix);
        startX = startPoint.x;
        startY = startPoint.y;
        endX = endPoint.x;
        endY = endPoint.y;
    }

    public CopyOnWriteArrayList<MergeInfoBean> getMergeInfoList() {
        return mergeInfoList;
    }

    /**
     * Drops the current split line without touching the selection or the merge markers.
     */
    public void resetSplitPoints() {
        criticalPoints.clear();
        lineMatrix = null;
        if(splitPoints != null) {
            splitPoints.clear();
        }
    }

    public void clear() {
        resetSplitPoints();
        if(mergeInfoList != null) {
            mergeInfoList.clear();
        }
        if(selectedColors != null) {
            selectedColors.clear();
        }
    }

    /**
     * Returns false when nothing was selected or marked, as judged by CollectionUtils2.isEmpty,
     * and true after clearing.
     */
    public boolean clearStaleSelections() {
        if (CollectionUtils2.isEmpty(selectedColors) && CollectionUtils2.isEmpty(mergeInfoList)) {
            return false;
        }

        if (!CollectionUtils2.isEmpty(selectedColors)) {
            selectedColors.clear();
        }
        if (!CollectionUtils2.isEmpty(mergeInfoList)) {
            mergeInfoList.clear();
        }
        return true;
    }

    /**
     * SPLIT keeps one room at a time: a tap off any room changes nothing, and a tap on a room
     * replaces the selection and markers with that room alone. MERGE toggles the tapped room. Each
     * branch returns whether a marker is present (SPLIT) or showing (MERGE); other modes always
     * return true.
     */
    public boolean onMapSplitAction(PointF pointF, MapSplitEnum mode, Matrix matrix) {
        int color = selectColorAt(pointF, false);
        if (mode == MapSplitEnum.SPLIT) {
            if (color == -1) {
                return mergeInfoList.size() > 0;
            }
            selectedColors.clear();
            selectedColors.add(color);

            mergeInfoList.clear();
            MergeInfoBean infoBean = new MergeInfoBean(color, false, pointF, matrix);

            mergeInfoList.add(infoBean);

            // Limit 1, so only this room's marker is showing.
            showMerge(1, infoBean);
            return mergeInfoList.size() > 0;

        } else if (mode == MapSplitEnum.MERGE) {
            if (color == -1) {
                return countShowingMerges() > 0;
            }
            // 处理房间选中
            return selectMerge(color, maxMergeCount, pointF, matrix) > 0;
        } else {
            return true;
        }
    }

    /**
     * 显示选中标记，并将显示数量限制在maxShowCount以内（为0时不限制）
     */
    public final void showMerge(int maxShowCount, MergeInfoBean infoBean) {
        // The marker icon is loaded lazily from the drawable resource and cast to BitmapDrawable,
        // once per bean.
        if (infoBean.getBitmap() == null) {
            BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.sweeper_map_merge_icon);
            Bitmap b1 = drawable.getBitmap();
            infoBean.setBitmap(b1);
        }
        infoBean.setShowing(true);
        limitShowingMerges(maxShowCount);
        view.refresh();
    }

    /**
     * Each pass removes one showing bean and recurses; e.g. 3 showing with limit 2 removes the
     * earliest, then finds 2 and stops.
     */
    public final void limitShowingMerges(int maxShowCount) {
        if (maxShowCount == 0) {
            return;
        }
        int count = 0;
        for (MergeInfoBean infoBean : mergeInfoList) {
            if (infoBean.isShowing()) {
                count++;
            }
        }
        if (count > maxShowCount) {
            removeFirstShowingMerge();
            limitShowingMerges(maxShowCount);
        }
    }

    /**
     * Finds or creates the bean for the color and updates its id (null if no room has that color),
     * location and matrix, then toggles it. Hiding keeps the bean in the list with showing false.
     * Showing adds the color and may evict the oldest: with a limit of 2 and rooms A and B
     * showing, tapping C drops A from the list and the selection.
     */
    public int selectMerge(int color, int maxMergeCount, PointF pointF, Matrix matrix) {
        if (color == -1) {
            return countShowingMerges();
        }
        MergeInfoBean infoBean = findMergeByColor(color);
        if (infoBean == null) {
            infoBean = new MergeInfoBean(color, false, pointF, matrix);
            mergeInfoList.add(infoBean);
        }
        String selectIdText = findIdByColor(color);
        String text = "map select id:" + selectIdText;
        infoBean.setId(selectIdText);
        infoBean.setLocation(pointF);
        infoBean.setMatrix(matrix);
        if (infoBean.isShowing()) {
            hideMerge(infoBean);
            removeSelectedColor(color);
        } else {
            selectedColors.add(color);
            showMerge(maxMergeCount, infoBean);
        }
        return countShowingMerges();
    }

    public final void hideMerge(MergeInfoBean infoBean) {
        infoBean.setShowing(false);
        view.refresh();
    }

    /**
     * Converts the touch point to a map-grid cell and reads mapContent[row][column]. Off-grid,
     * unknown and barrier cells give -1, and clearSelectGrid also empties the selection in those
     * cases.
     */
    public final int selectColorAt(PointF pointF, boolean clearSelectGrid) {
        PointF mapPoint = SweeperMapStateManager.getInstance().convertToMapPoint(mapId, pointF);
        Point point = new Point((int) mapPoint.x, (int) mapPoint.y);
        int[][] mapContent = SweeperMapStateManager.getInstance().getMapContent();
        mapSize = SweeperMapStateManager.getInstance().getMapSize();
        if (isOutOfBounds(point)) {
            if (clearSelectGrid) {
                selectedColors.clear();
            }
            return -1;
        }

        int color = mapContent[point.y][point.x];

        String colorText = "select color:" + color;
        if (color != unknownColor && color != barrierColor) {
            return color;
        } else {
            if (clearSelectGrid) {
                selectedColors.clear();
            }
            return -1;
        }
    }

    /**
     * A tap off any room is ignored only when no room is selected yet; otherwise selectRoom still
     * runs with color -1.
     */
    public int selectAt(int mapType, PointF pointF, Matrix matrix) {
        int color = colorAt(pointF);
        // 未点中房间且没有已选房间时不处理点击事件
        if (color == -1 && colorIdMap.size() == 0) {
            return 0;
        }
        selectRoom(color, mapType, pointF, matrix);
        return countShowingMerges();
    }

    /**
     * Toggles a room in room-select mode, keeping the selection in colorIdMap instead of
     * selectedColors. If the color has no room entry, it returns after adding a bean that is not
     * showing.
     */
    public final void selectRoom(int color, int mapType, PointF pointF, Matrix matrix) {
        MergeInfoBean infoBean = findMergeByColor(color);
        if (infoBean == null) {
            infoBean = new MergeInfoBean(color, false, pointF, matrix);
            mergeInfoList.add(infoBean);
        }
        Map<String, RoomColorInfo> colorRoomMap = SweeperMapStateManager.getInstance().getRoomColorInfoMap();
        Pair<String, RoomColorInfo> pair = RoomColorUtils.findRoomByColor(color, colorRoomMap);
        if (pair == null) {
            return;
        }
        infoBean.setLocation(pointF);
        infoBean.setId(pair.first);
        infoBean.setMatrix(matrix);
        RoomColorInfo roomColorInfo = pair.second;

        infoBean.setExtend(roomColorInfo.getExtend());

        if (infoBean.isShowing()) {
            hideMerge(infoBean);
            colorIdMap.remove(Integer.valueOf(color));
        } else {
            // The room is shown only when RoomColorUtils gives a value to paint for it;
            // addMergeBean then loads the icon and refreshes, with no limit on the count.
            Integer regionId = RoomColorUtils.getRoomColor(color, SweeperMapStateManager.getInstance().getRoomColorInfoMap());
            if (regionId != null) {
                colorIdMap.put(color, regionId);
                infoBean.setShowing(true);
                addMergeBean(infoBean);
            }
        }
    }


    public int colorAt(PointF pointF) {
        return selectColorAt(pointF, false);
    }

    /**
     * Makes sure each color in the map has a bean with its room id and extend data; new beans
     * start as showing with no location, while existing beans keep their showing state.
     */
    public final void restoreMerges(Map<Integer, Integer> colorIdMap) {
        for (Integer color : colorIdMap.keySet()) {
            MergeInfoBean infoBean = findMergeByColor(color);
            if (infoBean == null) {
                infoBean = new MergeInfoBean(color, true, null, baseMatrix);
                mergeInfoList.add(infoBean);
            }
            Map<String, RoomColorInfo> colorRoomMap = SweeperMapStateManager.getInstance().getRoomColorInfoMap();
            Pair<String, RoomColorInfo> pair = RoomColorUtils.findRoomByColor(color, colorRoomMap);
            if (pair == null) {
                return;
            }
            infoBean.setId(pair.first);
            infoBean.setMatrix(baseMatrix);
            RoomColorInfo roomColorInfo = pair.second;

            infoBean.setExtend(roomColorInfo.getExtend());
        }
    }


    @Override
    public void onLaserMapRefresh(String mapId) {
        // Events for other maps are ignored, so setMapId must be called first.
        if (!TextUtils.equals(this.mapId, mapId)) {
            return;
        }
        // The "unknown" and "barrier" hex entries override the static colors used by
        // selectColorAt.
        HashMap<String, String> specialColors = SweeperMapStateManager.getInstance().getSpecialColorMap();
        if (specialColors != null) {
            String unknownHex = specialColors.get("unknown");
            String barrierHex = specialColors.get("barrier");
            if (!TextUtils.isEmpty(unknownHex))
                unknownColor = Color.parseColor(unknownHex);
            if (!TextUtils.isEmpty(barrierHex))
                barrierColor = Color.parseColor(barrierHex);
        }

        HashMap<String, RoomColorInfo> idRoomColor = SweeperMapStateManager.getInstance().getRoomColorInfoMap();
        // The color table is rebuilt from the room info and replaces any room selection made
        // through selectRoom.
        colorIdMap = RoomColorUtils
                .buildColorMap(idRoomColor);

        if (colorIdMap.size() > 0) {
            restoreMerges(colorIdMap);
        }

        updateMapBitmap(this.colorIdMap);
    }

    public void refreshMap() {
        updateMapBitmap((Map) null);
    }

    /**
     * The parameter shadows the field. A null table paints only the selected colors, at raised
     * saturation. Nothing happens without a listener or a map size.
     */
    public void updateMapBitmap(Map<Integer, Integer> colorIdMap) {
        if (mapUpdateListener == null) {
            return;
        }
        int[][] mapContent = SweeperMapStateManager.getInstance().getMapContent();
        mapSize = SweeperMapStateManager.getInstance().getMapSize();
        if (mapSize == null) {
            return;
        }
        // 若colorIdMap为空，为选中颜色生成提高饱和度后的显示色
        if (colorIdMap == null) {
            colorIdMap = new HashMap<>();
            for (Integer color : selectedColors) {
                colorIdMap.put(color, adjustSaturation(color, 0.5f));
            }
        }
        // Row-major pixel buffer; e.g. with a width of 100, the cell at row 2, column 5 goes to
        // index 205. Cells whose color has no entry in the table are transparent.
        int[] pixels = new int[mapSize.first * mapSize.second];

        for (int i = 0; i < mapSize.second; i++) {
            for (int j = 0; j < mapSize.first; j++) {
                Integer colorEdit = colorIdMap.get(mapContent[i][j]);
                if (colorEdit == null) {
                    pixels[i * mapSize.first + j] = Color.TRANSPARENT;
                } else {
                    pixels[i * mapSize.first + j] = colorEdit;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(
                pixels,
                mapSize.first,
                mapSize.second,
                Bitmap.Config.ARGB_8888);
        mapUpdateListener.onMapUpdate(bitmap, mapSize.first, mapSize.second);
    }

    public void setMapUpdateListener(ISweeperMapUpdateListener iSweeperMapUpdateListener) {
        mapUpdateListener = iSweeperMapUpdateListener;
    }

    /**
     * Works in HSV despite the hsl name: the value is added to S, e.g. 0.3 becomes 0.8, and
     * Color.HSVToColor(float[]) returns an opaque color.
     */
    public final int adjustSaturation(int color, float saturation) {
        float[] hsl = new float[3];
        Color.colorToHSV(color, hsl);

        hsl[1] += saturation;
        return Color.HSVToColor(hsl);
    }
}
