/*
 * Turns a custom IM event into a typed message entity. A static table, filled once when the class
 * loads, maps each integer event code to its entity class, and several codes may share a class.
 * parserCustomMessage looks up the class for the code. It then either creates an empty instance
 * when no JSON is given or lets fastjson fill one from the JSON. Every failure becomes a null
 * result.
 */
package com.wellebex.multimedia.parser.mapping;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.wellebex.multimedia.contants.MultimediaEventContants;
import com.wellebex.multimedia.entity.im.CheckMessageEntity;
import com.wellebex.multimedia.entity.im.CommonNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.ConsulationEndingMessageEntity;
import com.wellebex.multimedia.entity.im.DocumentMessageEntity;
import com.wellebex.multimedia.entity.im.GroupMessageEntity;
import com.wellebex.multimedia.entity.im.InspectionMessageEntity;
import com.wellebex.multimedia.entity.im.PastNumMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionDemoMessageEntity;
import com.wellebex.multimedia.entity.im.PrescriptionMessageEntity;
import com.wellebex.multimedia.entity.im.QueueStatusMessageEntity;
import com.wellebex.multimedia.entity.im.SchedulingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingMessageEntity;
import com.wellebex.multimedia.entity.im.TreatmentEndingResponseEntity;
import com.wellebex.multimedia.entity.im.TriageMessageEntity;
import com.wellebex.multimedia.entity.im.VideoBreakMessageEntity;
import com.wellebex.multimedia.entity.im.VideoFinishEntity;
import com.wellebex.multimedia.entity.im.VideoInNoticeMessageEntity;
import com.wellebex.multimedia.entity.im.VideoReceiveResolutionEntity;
import com.wellebex.multimedia.entity.im.VideoRefuseMessageEntity;
import com.wellebex.multimedia.entity.im.base.BaseCustomMessageEntity;

/**
 * 自定义消息映射表
 */
@SuppressWarnings("rawtypes")
public class CustomMessageParserMapping {
    /**
     * A SparseArray keyed by event code. get returns null for a code that was never put, which
     * leads the parser to a null entity.
     */
    private static SparseArray<Class<? extends BaseCustomMessageEntity>> messageParserMap = new SparseArray<>();

    // 事件类型 -> 对应的消息实体类
    static {
        // Codes 110 and 111 both yield TreatmentEndingMessageEntity, so the entity class alone
        // does not tell the two events apart.
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_110, TreatmentEndingMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_111, TreatmentEndingMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_112, TreatmentEndingResponseEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_150, QueueStatusMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_170, SchedulingMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_180, PastNumMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_204, PrescriptionMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_1001, ConsulationEndingMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_5001, VideoInNoticeMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_5005, VideoRefuseMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_5006, VideoBreakMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_5007, VideoFinishEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_5010, VideoReceiveResolutionEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_6001, GroupMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_6006, TriageMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_6007, CommonNoticeMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_7001, CheckMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_7002, InspectionMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_7003, DocumentMessageEntity.class);
        messageParserMap.put(MultimediaEventContants.CUSTOM_EVENT_7004, PrescriptionDemoMessageEntity.class);
    }

    /**
     * 解析自定义消息
     *
     * @param eventType
     * @param paramsJson
     * @return
     */
    public static BaseCustomMessageEntity parserCustomMessage(int eventType, String paramsJson) {
        // Stays null unless one of the branches below completes without throwing.
        BaseCustomMessageEntity entity = null;
        try {
            if (paramsJson == null) {
                // The mapped class needs an accessible no-arg constructor. Example: an event code
                // with no entry and a null paramsJson makes get(...) return null, so this call
                // throws NullPointerException. The catch swallows it and the method returns null.
                entity = messageParserMap.get(eventType).newInstance();
            } else {
                // fastjson maps the JSON fields onto the mapped class. Malformed JSON makes it
                // throw; the exception is caught and the result is null.
                entity = JSON.parseObject(paramsJson, messageParserMap.get(eventType));
            }
        } catch (Exception e) {
            // 这里不用处理，有可能找不到对应的解析器了，返回为空是正常的
        }
        // Callers must null-check. Null means there was no mapping, instantiation failed or
        // parsing failed, and the caller cannot tell which.
        return entity;
    }
}
