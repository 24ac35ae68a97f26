package com.wellebex.diseasedatabase.v1.listener;

import com.wellebex.diseasedatabase.v1.entity.db.NarrateSicknessShowResultDB;

/**
 * Edit and delete buttons of a medical history row.
 */
public interface IHistoryOperationListener {
    void editHistory(NarrateSicknessShowResultDB data);

    void deleteHistory(NarrateSicknessShowResultDB data);
}
