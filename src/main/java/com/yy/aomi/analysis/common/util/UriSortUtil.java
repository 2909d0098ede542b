/*
 * Sorts uri alarm and stat lists in place, in descending order by thread use rate, percent or
 * average time. It also builds a new list that groups chained uris, whose segments are joined by
 * "+", with their ancestors and siblings. Collections.sort is stable, so records with equal values
 * keep their input order.
 */
package com.yy.aomi.analysis.common.util;

import com.yy.aomi.analysis.common.model.alarm.UriInvokeInfo;
import com.yy.aomi.common.model.proto.ModelStatInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

public class UriSortUtil {
    private static final Logger logger = LoggerFactory.getLogger(UriSortUtil.class);
    
    public static void sortUriAlarmByThreadUseRate(List <UriInvokeInfo> uriInvokeInfoList) {
        // A null or empty list is left as is.
        if (CollectionUtils.isEmpty(uriInvokeInfoList))
            return;

        // Returning -1 when o1 is larger puts higher rates first. Equal values give 0, as do NaN
        // values, which are neither greater nor less.
        Collections.sort(uriInvokeInfoList, (o1, o2) -> {
            if (o1.getThreadUseRate() > o2.getThreadUseRate()) {
                return -1;
            } else if (o1.getThreadUseRate() < o2.getThreadUseRate()) {
                return 1;
            }
            return 0;
        });
    }
    
    /**
     * Same descending pattern as above, keyed on percent.
     */
    public static void sortUriAlarmByPercent(List <UriInvokeInfo> uriInvokeInfoList) {
        if (CollectionUtils.isEmpty(uriInvokeInfoList))
            return;

        Collections.sort(uriInvokeInfoList, (o1, o2) -> {
            if (o1.getPercent() > o2.getPercent()) {
                return -1;
            } else if (o1.getPercent() < o2.getPercent()) {
                return 1;
            }
            return 0;
        });
    }

    /**
     * Same descending pattern, keyed on average time.
     */
    public static void sortUriAlarmByAvgTime(List <UriInvokeInfo> uriInvokeInfoList) {
        if (CollectionUtils.isEmpty(uriInvokeInfoList))
            return;

        Collections.sort(uriInvokeInfoList, (o1, o2) -> {
            if (o1.getAvgTime() > o2.getAvgTime()) {
                return -1;
            } else if (o1.getAvgTime() < o2.getAvgTime()) {
                return 1;
            }
            return 0;
        });
    }
    
    /**
     * Same descending pattern, but for ModelStatInfo records.
     */
    public static void sortUriStatByThreadUseRate(List <ModelStatInfo> statInfoList) {
        if (CollectionUtils.isEmpty(statInfoList)) {
            return;
        }
        Collections.sort(statInfoList, (o1, o2) -> {
            if (o1.getThreadUseRate() > o2.getThreadUseRate()) {
                return -1;
            } else if (o1.getThreadUseRate() < o2.getThreadUseRate()) {
                return 1;
            }
            return 0;
        });
    }
    
    // Orders entries so that chained uris ("a+b") are placed after their parent uri ("a")
    public static List <UriInvokeInfo> getSortUriAlarmByUri(List <UriInvokeInfo> uriInvokeInfoList) {
       // A null or empty input is returned as the same reference. Otherwise the result is a new
       // list and the input is not changed.
       if (CollectionUtils.isEmpty(uriInvokeInfoList))
           return uriInvokeInfoList;
        
       List <UriInvokeInfo> newList = new LinkedList <> ();

       for (int i = 0; i < uriInvokeInfoList.size(); i++) {
           UriInvokeInfo vo1 = uriInvokeInfoList.get(i);
           // A negative index means vo1 has no "+", so it is a root uri.
           int splitIndex = vo1.getUri().indexOf("+");
           // The trailing "+" makes prefix tests match only whole segments: "a+" matches "a+b" but
           // not "ab".
           String vo1UriCompareStr = vo1.getUri() + "+";
           boolean isFound = false;
           if (splitIndex < 0) {
               // A root is inserted before the first placed entry that descends from it, so it
               // precedes children added earlier. With none, it goes at the end.
               for (int j = 0; j < newList.size(); j++) {
                   UriInvokeInfo vo2 = newList.get(j);
                   if (vo2.getUri().startsWith(vo1UriCompareStr)) {
                        newList.add(j, vo1);
                        isFound = true;
                        break;
                   }
               }    
               if (!isFound) {
                   newList.add(vo1);
               }
           } else {
                String[] uris = null;
                // Scans placed entries from the end, and stops at the first one that is an
                // ancestor or a descendant of vo1.
                for (int j = newList.size() - 1; j >= 0; j--) {
                    UriInvokeInfo vo2 = newList.get(j);
                    String vo2UriCompareStr = vo2.getUri() + "+";
                   
                    // vo2 is an ancestor of vo1. Because the scan runs backwards, this is the
                    // ancestor placed last, not always the closest one.
                    if (vo1.getUri().startsWith(vo2UriCompareStr)) {
                        if (uris == null)
                            uris = vo1.getUri().split("\\+");
                        int lastChildOfVo2 = -1;
                        // Walks from the end back toward vo2. The first descendant of vo2 met this
                        // way is the highest-indexed one, and it is kept as lastChildOfVo2.
                        for (int h = newList.size() - 1; h > j; h--) {
                             UriInvokeInfo vo3 = newList.get(h);
                             String[] otherUris = vo3.getUri().split("\\+");
                             if (lastChildOfVo2 == -1 && vo3.getUri().startsWith(vo2UriCompareStr)) {
                                 lastChildOfVo2 = h;
                             }
                             
                             // vo3 counts as a sibling branch when it has at least as many
                             // segments, matches vo1 on all but vo1's last segment, and differs
                             // there. For example, with "a", "a+b", "a+c" placed, "a+d" matches
                             // "a+c" at index 2 and goes to index 3.
                             if (uris.length <= otherUris.length) {
                                 boolean isOnlyLastNotEq = true;
                                 int end = uris.length - 1;
                                 for (int l = 0; l < end; l++) {
                                     if (!otherUris[l].equals(uris[l])) {
                                         isOnlyLastNotEq = false;
                                         break;
                                     }
                                 }
                                 // The last-segment check runs only when the leading segments all
                                 // matched.
                                 if (isOnlyLastNotEq) {
                                     isOnlyLastNotEq = !otherUris[end].equals(uris[end]);
                                 }
                                 if (isOnlyLastNotEq) {
                                      isFound = true;
                                      newList.add(h + 1, vo1);
                                      break;
                                 }
                             }
                          }
                          // With no sibling branch, vo1 goes after vo2's last descendant, or right
                          // after vo2 if it has none.
                          if (!isFound) {
                             if (lastChildOfVo2 > -1)  {
                                newList.add(lastChildOfVo2 + 1, vo1);
                             } else {
                                newList.add(j + 1, vo1);
                             }
                             isFound = true;
                          }
                          break;
                      } else if (vo2.getUri().startsWith(vo1UriCompareStr)) {
                          for (int h = 0; h < j; h++) {
                              UriInvokeInfo vo3 = newList.get(h);
                              if (vo3.getUri().startsWith(vo1UriCompareStr)) {
                                  isFound = true;
                                  newList.add(h, vo1);
                                  break;
                              }
                          }
                          if (!isFound) {
                               isFound = true;
                               newList.add(j, vo1);
                          }
                          break;
                      }
                }
                // A chained uri with no related entry is appended.
                if (!isFound) {
                   newList.add(vo1);
                }
           }
       }
       return newList; 
    }
    
    /**
     * Builds sample records whose chained uris are in shuffled order, sorts them by percent and
     * logs the result.
     */
    public static void main(String [] args) {
        List<UriInvokeInfo> uriInvokeInfoList = new ArrayList<>();
        UriInvokeInfo alarm = new UriInvokeInfo("a",4l, 1l, 0l, 0l, "");
        alarm.setThreadUseRate(100.0);
        UriInvokeInfo alarm1 = new UriInvokeInfo("a+b",5l, 2l, 0l, 0l, "");
        alarm1.setThreadUseRate(40.0);
        UriInvokeInfo alarm4 = new UriInvokeInfo("a+b+c",6l, 3l, 0l, 0l, "");
        alarm4.setThreadUseRate(40.0);
        
        UriInvokeInfo alarm2 = new UriInvokeInfo("a+c",7l, 4l, 0l, 0l, "");
        alarm2.setThreadUseRate(30.0);
        UriInvokeInfo alarm3 = new UriInvokeInfo("a+d",8l, 5l, 0l, 0l, "");
        alarm3.setThreadUseRate(30.0);
        
        UriInvokeInfo alarm5 = new UriInvokeInfo("a+d+e",9l, 6l, 0l, 0l, "");
        alarm5.setThreadUseRate(30.0);
        
        UriInvokeInfo alarm6 = new UriInvokeInfo("a+c+d",0l, 0l, 0l, 0l, "");
        alarm6.setThreadUseRate(30.0);
        
        UriInvokeInfo alarm7 = new UriInvokeInfo("a+d+e+f",0l, 0l, 0l, 0l, "");
        alarm7.setThreadUseRate(30.0);
        
        UriInvokeInfo alarm8 = new UriInvokeInfo("b+c+e",0l, 0l, 0l, 0l, "");
        alarm8.setThreadUseRate(20.0);
        
        UriInvokeInfo alarm9 = new UriInvokeInfo("b",0l, 0l, 0l, 0l, "");
        alarm9.setThreadUseRate(20.0);
        UriInvokeInfo alarm10 = new UriInvokeInfo("b+c+e+f+g",0l, 0l, 0l, 0l, "");
        alarm10.setThreadUseRate(10.0);  
        UriInvokeInfo alarm16 = new UriInvokeInfo("b+c+e+f",0l, 0l, 0l, 0l, "");
        alarm10.setThreadUseRate(10.0);  
        UriInvokeInfo alarm11 = new UriInvokeInfo("b+c+f",0l, 0l, 0l, 0l, "");
        alarm11.setThreadUseRate(1.0);  
        UriInvokeInfo alarm12 = new UriInvokeInfo("b+c",0l, 0l, 0l, 0l, "");
        alarm12.setThreadUseRate(20.0);  
        UriInvokeInfo alarm13 = new UriInvokeInfo("c",0l, 0l, 0l, 0l, "");
        alarm13.setThreadUseRate(20.0);  
        UriInvokeInfo alarm15 = new UriInvokeInfo("c+m+x",0l, 0l, 0l, 0l, "");
        alarm15.setThreadUseRate(20.0); 
        UriInvokeInfo alarm14 = new UriInvokeInfo("c+m",0l, 0l, 0l, 0l, "");
        alarm14.setThreadUseRate(20.0); 

        uriInvokeInfoList.add(alarm15);
        uriInvokeInfoList.add(alarm7);
        uriInvokeInfoList.add(alarm12);
        uriInvokeInfoList.add(alarm);
        uriInvokeInfoList.add(alarm3);
        uriInvokeInfoList.add(alarm9);
        uriInvokeInfoList.add(alarm2);
        uriInvokeInfoList.add(alarm6);
        uriInvokeInfoList.add(alarm5);
        uriInvokeInfoList.add(alarm8);
        uriInvokeInfoList.add(alarm10);
        uriInvokeInfoList.add(alarm11);
        uriInvokeInfoList.add(alarm4);
        uriInvokeInfoList.add(alarm1);
        uriInvokeInfoList.add(alarm14);
        uriInvokeInfoList.add(alarm13);
        uriInvokeInfoList.add(alarm16);
        logger.info("sort before list:");
        sortUriAlarmByPercent(uriInvokeInfoList);
        logger.info("sort finish list:{}", uriInvokeInfoList);
    }
}
