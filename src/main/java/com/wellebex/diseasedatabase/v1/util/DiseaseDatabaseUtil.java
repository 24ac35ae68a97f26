package com.wellebex.diseasedatabase.v1.util;

import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.db.sqlite.WhereBuilder;
import com.wellebex.diseasedatabase.v1.entity.db.NarrateSicknessShowResultDB;

import java.util.List;

/**
 * The medical history records kept on the phone.
 */
public class DiseaseDatabaseUtil {

    /** The records of one type ("1" past, "2" allergy, "3" family), oldest first. */
    public static List<NarrateSicknessShowResultDB> getDiseaseMessageForType(String type) {
        Selector selector = Selector.from(NarrateSicknessShowResultDB.class);
        selector.where("sicknessType", "=", type).orderBy("localId", false);
        return Ioc.getIoc().getDb().findAll(selector);
    }

    public static void deleteSicknessMessageById(int localId) {
        Ioc.getIoc().getDb().delete(NarrateSicknessShowResultDB.class, WhereBuilder.b("localId", "=", localId));
    }
}
