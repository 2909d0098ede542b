/*
 * Turns per-process alarm trees into flat, JSON-ready node records and rebuilds trees from them.
 * split walks each process's chain through splitTreeToJson, splitTree and encodeItem, which number
 * alarms depth-first from 1 and record each alarm's parent id, with 0 marking a root; all records
 * of one call share an analysis id and a timestamp. restore and restoreAlarmMsgChain go the other
 * way through jsonToObject, which binds each record to a concrete alarm type, and buildTree, which
 * relinks alarms by those ids. Both directions rewrite the children lists of the alarms
 * themselves, so trees passed in are briefly altered and rebuilt alarms get fresh lists.
 */
package com.yy.aomi.analysis.common.model.alarm;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.yy.aomi.analysis.common.model.analysis.MonitorAppInfo;
import com.yy.aomi.common.constant.ModelType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.time.DateFormatUtils;

public class AlarmMsgErrorNode<T extends AlarmMsg>
{
    /**
     * Random UUID shared by every record produced in one split call.
     */
    private String analysisId;
     
    /**
     * Names the process a record belongs to; restore expects three colon-separated parts: client
     * name, IP and an integer port.
     */
    private String processKey;
     
    /**
     * Depth-first position of the alarm within its process's trees, starting at 1, and unique only
     * inside one process.
     */
    private Integer ownerId;
    
    /**
     * Owner id of the parent record, or 0 when the alarm is a root of its chain.
     */
    private Integer parantId;
    
    private T alarmMsg;
    
    public AlarmMsgErrorNode()
    {
        
    }
    
    public AlarmMsgErrorNode(Integer ownerId, Integer parantId, T alarmMsg)
    {
        this.ownerId = ownerId;
        this.parantId = parantId;
        this.alarmMsg = alarmMsg;
    }
    
    public AlarmMsgErrorNode(String analysisId, String processKey, Integer ownerId, Integer parantId, T alarmMsg)
    {
        this.analysisId = analysisId;
        this.processKey = processKey;
        this.ownerId = ownerId;
        this.parantId = parantId;
        this.alarmMsg = alarmMsg;
    }
    
    /**
     * Round trip on sample data: prints the trees, flattens them to JSON strings, parses them
     * back, rebuilds and prints again so the two printouts can be compared.
     */
    public static void main(String[] args) throws Exception
    {
        Map<MonitorAppInfo, AlarmMsgChain> map = getData();
        printMap(map);
        
        List<String[]> jsons = split(map);
         
        List<JSONObject> list = new ArrayList<>();
        for(String[] item : jsons) {
            for (String jsonStr : item) {
                list.add(JSONObject.parseObject(jsonStr));
            }
        }
         
        Map<MonitorAppInfo, AlarmMsgChain> result = restore(list);
        printMap(result);
    }

    /**
     * Records are grouped by processKey first because owner ids restart at 1 for every process and
     * would clash if all records were linked at once; each group then goes through buildTree on
     * its own.
     */
    public static Map<MonitorAppInfo, AlarmMsgChain> restore(List<JSONObject> list) throws Exception
    {   
        List<AlarmMsgErrorNode> beanList = jsonToObject(list);
        
        Map<MonitorAppInfo, AlarmMsgChain> result = new HashMap<>();
        // Holds the same list objects as keyLists, keyed by the MonitorAppInfo built from the key,
        // which becomes the key of the result.
        Map<MonitorAppInfo, List<AlarmMsgErrorNode>> map = new HashMap<>();
        // groups the nodes by their process key
        Map<String, List<AlarmMsgErrorNode>> keyLists = new HashMap<>();
        for(AlarmMsgErrorNode<AlarmMsg> item : beanList) {
            String processKey = item.getProcessKey();
            
            List<AlarmMsgErrorNode> itemList = keyLists.get(processKey);
            if(itemList == null) {
                itemList = new ArrayList<>();
                MonitorAppInfo appInfo = new MonitorAppInfo();
                // For example "svc:hostA:8080" gives client name "svc", IP list ["hostA"] and port
                // list [8080]; fewer than three parts throws ArrayIndexOutOfBoundsException and a
                // non-numeric port throws NumberFormatException.
                String[] processInfos = processKey.split(":");
                appInfo.setClientname(processInfos[0]);
                ArrayList<String> ips = new ArrayList<>();
                ips.add(processInfos[1]);
                appInfo.setIpList(ips);
                
                ArrayList<Integer> ports = new ArrayList<>();
                ports.add(Integer.parseInt(processInfos[2]));
                appInfo.setPortList(ports);
                
                // Registering one list under both maps means the add below fills the group seen
                // through either map.
                map.put(appInfo, itemList);
                keyLists.put(processKey, itemList);
            }
            
            itemList.add(item);
        }
        
        
        Set<MonitorAppInfo> keys = map.keySet();
        for(MonitorAppInfo key : keys) {
            List<AlarmMsgErrorNode> itemList = map.get(key);
            result.put(key, buildTree(itemList));    
        }
        
        
        
        return result;
    }

    /**
     * The records must all come from one process, since ids from different processes would collide
     * in buildTree.
     */
    public static AlarmMsgChain restoreAlarmMsgChain(List<JSONObject> list) throws Exception
    {   
        List<AlarmMsgErrorNode> beanList = jsonToObject(list);
        return buildTree(beanList);
    }
    
    /**
     * Binds each document to the alarm type named by alarmMsg.mergeKey.modelType: QUEUE is
     * queue block, RPC is rpc. A missing modelType reads as 0 and throws like any other unknown
     * value.
     */
    @SuppressWarnings("unchecked")
    public static List<AlarmMsgErrorNode> jsonToObject(List<JSONObject> list) throws Exception
    {  
        List<AlarmMsgErrorNode> result = new ArrayList<>(); 
        
        for(JSONObject json : list) {
            AlarmMsgErrorNode<AlarmMsg> item = null;
             
            // Drops the timestamp that splitTreeToJson adds, as the node type has no matching
            // field.
            json.remove("@timestamp");
             
            // A record without alarmMsg or mergeKey makes getJSONObject return null, so this line
            // throws NullPointerException.
            int modelType = json.getJSONObject("alarmMsg").getJSONObject("mergeKey").getIntValue("modelType");
            // 判断 modelType 类型 
            switch (modelType)
            {
                case ModelType.QUEUE:
                {
                    // Re-parsing with the full generic type makes fastjson create alarmMsg as the
                    // concrete subclass instead of the base AlarmMsg.
                    item = JSONObject.parseObject(json.toJSONString(), new TypeReference<AlarmMsgErrorNode<QueueBlockAlarm>>() {}.getType());
                    break;
                }
                case ModelType.RPC:
                {
                    item = JSONObject.parseObject(json.toJSONString(), new TypeReference<AlarmMsgErrorNode<RpcAlarm>>() {}.getType());
                    break;
                }
                default:
                    throw new Exception("error unknow modelType " + modelType);
            }
                
            result.add(item);
        }
        
        return result;
    }
    
    /**
     * Produces one String array per process, in key-set order, each holding that process's records
     * as JSON; one analysis id and one UTC timestamp with milliseconds serve the whole call.
     */
    public static List<String[]> split(Map<MonitorAppInfo, AlarmMsgChain> map) {
        List<String[]> result = new ArrayList<>();
        Set<MonitorAppInfo> keys = map.keySet();
        String analysisId = UUID.randomUUID().toString();
        
        Date now = new Date();
        String time = DateFormatUtils.formatUTC(now, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        for(MonitorAppInfo appInfo: keys) {
            AlarmMsgChain trees = map.get(appInfo);
            String processKey = appInfo.getServiceHostId();
            result.add(splitTreeToJson(trees, analysisId, processKey, time));
        }

        return result;
    }

    /**
     * lastId is threaded through every call so ids stay unique and gap-free across all roots. With
     * the sample chain, node1, node2, node3 become ids 1, 2, 3 with parents 0, 1, 1; node4 becomes
     * 4 under 3; node5 becomes 5 under 0; node6 and node7 become 6 and 7 under 5; node8 becomes 8
     * under 7; and node4 appears again as 9 under 8, because a shared alarm is emitted once per
     * place it occurs.
     */
    public static List<AlarmMsgErrorNode<AlarmMsg>> splitTree(AlarmMsgChain<AlarmMsg> alarmMsgChain, String analysisId, String processKey)
    {   
        List<AlarmMsgErrorNode<AlarmMsg>> result = new ArrayList<>();
        
        int lastId = 0;
        int parent = 0;
        
        for(AlarmMsg item : alarmMsgChain) {
            lastId = encodeItem(item, lastId, parent, 1, result, analysisId, processKey);
        }
        
        return result;
    }
    
    /**
     * Serializes each record without its alarm's children, since tree shape is carried by owner
     * and parent ids. The children list is set aside before serializing and put back after, so the
     * caller's tree comes out unchanged, and an alarm appearing twice is handled the same way each
     * time.
     */
    public static String[] splitTreeToJson(AlarmMsgChain<AlarmMsg> alarmMsgChain, String analysisId, String processKey, String time)
    {
        List<AlarmMsgErrorNode<AlarmMsg>> result = splitTree(alarmMsgChain, analysisId, processKey);
        List<String> jsons = new ArrayList<>(result.size());
        
        for(AlarmMsgErrorNode<AlarmMsg> node : result) {
            List<AlarmMsg> children = node.getAlarmMsg().children;
            node.getAlarmMsg().children = null;
            
            // Serializing and parsing again turns the node into a JSONObject so the timestamp can
            // be added as an extra key.
            JSONObject object = JSONObject.parseObject(JSONObject.toJSONString(node));
            object.put("@timestamp", time);
            jsons.add(object.toJSONString());
            node.getAlarmMsg().children = children;
        }
        
        String[] jsonArray = new String[jsons.size()];
        jsons.toArray(jsonArray);
        return jsonArray;
    }
     
    /**
     * Emits item at id + 1 under the given parent, then its children recursively with that new id
     * as their parent. Returns the highest id used in item's subtree, so the caller's next sibling
     * continues from there; a leaf given id 3 is emitted as 4 and returns 4. Each parent thus gets
     * a smaller id than all its descendants.
     */
    public static int encodeItem(AlarmMsg item, int id, int parant, int level, List<AlarmMsgErrorNode<AlarmMsg>> result, String analysisId, String processKey) 
    {
        int lastId=id+1;
        AlarmMsgErrorNode<AlarmMsg> node=new AlarmMsgErrorNode<>(analysisId, processKey, lastId, parant, item);
        result.add(node); 
        List<AlarmMsg> children=item.getChildren();
        parant=lastId;
        for(AlarmMsg child : children) {
            lastId=encodeItem(child, lastId, parant, level+1, result, analysisId, processKey);
        }
        
        return lastId;
    }
    
    /**
     * After sorting by parent id and then owner id, roots come first and each parent's children
     * follow in their original sibling order. A parent id with no matching record makes parantNode
     * null and throws NullPointerException below; if two records share an owner id, the later one
     * in sorted order wins in the lookup map.
     */
    public static  AlarmMsgChain buildTree(List<AlarmMsgErrorNode> list) {
        AlarmMsgChain<AlarmMsg> alarmMsgChain=new AlarmMsgChain<>();
        Collections.sort(list, new Comparator<AlarmMsgErrorNode>()
        {
            @Override
            public int compare(AlarmMsgErrorNode o1, AlarmMsgErrorNode o2)
            {
                if(Objects.equals(o1.getParantId(), o2.getParantId())) {
                    return o1.getOwnerId()-o2.getOwnerId();
                }
                return o1.getParantId()-o2.getParantId();
            }
        });
        
        Map<Integer, AlarmMsgErrorNode<AlarmMsg>> map=new HashMap<Integer, AlarmMsgErrorNode<AlarmMsg>>();
        for(AlarmMsgErrorNode<AlarmMsg> node : list) {
            map.put(node.getOwnerId(), node);
        }
        
        if(list.size()>0) {
            AlarmMsg parantAm;
            for(AlarmMsgErrorNode<AlarmMsg> node : list) {
                AlarmMsg am=node.getAlarmMsg();
                Integer parantId=node.getParantId();
                // Clearing children here loses nothing only because encodeItem gives a parent a
                // smaller id than its child: a node's own parent id is then below its owner id, so
                // the sort puts it ahead of every child that will be attached to it.
                am.children=new ArrayList<>();
                if(parantId == 0) {//根节点
                    alarmMsgChain.add(am);
                } else {
                    AlarmMsgErrorNode<AlarmMsg> parantNode =map.get(parantId);
                    parantAm=parantNode.getAlarmMsg();
                    // Attaches am under its parent through the parent alarm's add method.
                    parantAm.add(am);
                }
            }
        }
        
        return alarmMsgChain;
    }
    
    public static void printMap(Map<MonitorAppInfo, AlarmMsgChain> map)
    {
        Set<MonitorAppInfo> keys = map.keySet();
        for(MonitorAppInfo key : keys) {
            AlarmMsgChain trees = map.get(key);
            print(trees);
        }
    }
    
    public  static void print(AlarmMsgChain<AlarmMsg> alarmMsgChain) {
        for(AlarmMsg item : alarmMsgChain) {
           printItem(item, 0);
        }
    }
    
    /**
     * Prints one alarm indented by two dashes per level, then its children one level deeper; a
     * node at level 2 is prefixed by "----".
     */
    public static void printItem(AlarmMsg item, int level) {
        for (int i = 0; i < level; i++) {
            System.out.print("--");
        }
        System.out.println(item);
        List<AlarmMsg> children=item.getChildren();
        for(AlarmMsg child : children) printItem(child, level+1); 
    }

    @Override
    public String toString()
    {
        return "AlarmMsgErrorNode [analysisId=" + analysisId + ", processKey=" + processKey + ", ownerId=" + ownerId + ", parantId=" + parantId
                        + ", modelType=]";
    }
    
    public String getAnalysisId()
    {
        return analysisId;
    }

    public void setAnalysisId(String analysisId)
    {
        this.analysisId = analysisId;
    }

    public String getProcessKey()
    {
        return processKey;
    }

    public void setProcessKey(String processKey)
    {
        this.processKey = processKey;
    }

    public Integer getOwnerId()
    {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId)
    {
        this.ownerId = ownerId;
    }

    public Integer getParantId()
    {
        return parantId;
    }

    public void setParantId(Integer parantId)
    {
        this.parantId = parantId;
    }

    public AlarmMsg getAlarmMsg()
    {
        return alarmMsg;
    }

    public void setAlarmMsg(T alarmMsg)
    {
        this.alarmMsg = alarmMsg;
    }

    /**
     * Sample input: two apps that differ only in client name, each with its own chain from
     * getAlarmMsgChain.
     */
    @SuppressWarnings("unchecked")
    private static Map<MonitorAppInfo, AlarmMsgChain>  getData()
    {
        Map<MonitorAppInfo, AlarmMsgChain> alarmMsgChainMap = new HashMap<>();
        MonitorAppInfo app = new MonitorAppInfo();
        app.setClientname("appName1");
        MonitorAppInfo app2 = new MonitorAppInfo();
        app2.setClientname("appName2");
        
        alarmMsgChainMap.put(app, getAlarmMsgChain());
        alarmMsgChainMap.put(app2, getAlarmMsgChain());
        
        return alarmMsgChainMap;
    }
    
    /**
     * Builds two sample roots, a queue tree under node1 and an RPC tree under node5; node4 is
     * added under both node3 and node8, so the trees share one object, which after a split and
     * restore comes back as two separate objects.
     */
    @SuppressWarnings("unchecked")
    private static AlarmMsgChain  getAlarmMsgChain()
    {
        AlarmMsgChain alarmMsgChain = new AlarmMsgChain();
        QueueBlockAlarm node1 = new QueueBlockAlarm();
        node1.setTotalCount(1L);
        QueueBlockAlarm node2 = new QueueBlockAlarm();
        node2.setTotalCount(2L);
        QueueBlockAlarm node3 = new QueueBlockAlarm();
        node3.setTotalCount(3L);
        QueueBlockAlarm node4 = new QueueBlockAlarm();
        node4.setTotalCount(4L);
        
        node1.add(node2);
        node1.add(node3);
        node3.add(node4);
        
        RpcAlarm node5 = new RpcAlarm();
        node5.setTotalCount(5L);
        RpcAlarm node6 = new RpcAlarm();
        node6.setTotalCount(6L);
        RpcAlarm node7 = new RpcAlarm();
        node7.setTotalCount(7L);
        RpcAlarm node8 = new RpcAlarm();
        node8.setTotalCount(8L);
        
        node5.add(node6);
        node5.add(node7);
        node7.add(node8);
        node8.add(node4);
        
        alarmMsgChain.add(node1);
        alarmMsgChain.add(node5);
        
        return alarmMsgChain;
    }
}
