package com.baidu.mapframework.place;

import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Template;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.List;

/**
 * All fields are public and start at Java defaults. The exceptions are arrowAction, which starts
 * at -1, and isAddrPrecise, which starts at true.
 */
public class PoiItem {

    public int indexToPoiResult;
    public int indexToPoiResultArr;
    public String name;
    public String addr;
    public String distance;
    public int listShow;
    public Point pt;
    @Deprecated
    public String sepChar; // 分割符 当前没启用
    @Deprecated
    public String rpDes; // rp解析的统一类型
    public int viewType; // 扩展用 统一标识尽量不用
    public String placeType; // 聚合标识
    public int iconId;
    public List<String> recReason; // 推荐原因
    public PlaceItem place; // 扩展用
    //poi 全文搜
    public int type; //0代表是poi，1代表不是
    public int cityId; // 搜索结果的城市id
    public int searchType;
    public PoiResult.Contents poiData; //提取数据
    public String searchFrom;//本地还是从服务端获取
    public PoiResult.Contents.Show mShowTemplet;  //对详情展示所需数据
    public PoiResult.Children fathersonInResult; //父子poi
    public int fatherson; //父子
    public boolean isSubItemOpen;  //父子 -> 折叠还是展开
    public int pageIndex;
    /**
     * The field starts at -1 rather than 0, so an unset item can be told apart from one whose
     * value was set to 0.
     */
    public int arrowAction = -1;  //在地图搜索精选中下拉出父子poi时的箭头方向
    //直接纠错所需字段
    public String uid;

    //0标识没有室内图 1标识有
    public int pano;
    public String buildingId; //保存室内图的buildId
    public String floorId; //保存楼层信息
 
    //室内手机 纠错 用到的字段
    public Template template;
    public String telephone;

    //cbox需此字段
    public boolean isFavorite;
    //tip
    public String tipIntervent; 
    // 在列表页中如果isAddrPrecise为true则显示地址，否则显示具体的门牌号
    public boolean isAddrPrecise = true;

    public String startTime;
    public String endTime;
    public String headway ; //公交行进方向
    public int accFlag; //是否开启accFlag
    public int specialVehicle;//公交优先 1-有公交优先 0-无公交优先
    /**
     * An item whose field is never assigned keeps 0, which this rule treats as not opened.
     */
    public int has_rtbus;  // has_rtbus 表示是否开通实时公交，0或无此字段代表未开通，1代表开通
    public String tip_rtbus;  // 用来判断是否显示实时公交
    public int total_busline_num;  //公交站包含的线路数
    public String poi_type_text;
    public int rtbus_update_time;

    //百度旺店标
    public int bWanda;

}
