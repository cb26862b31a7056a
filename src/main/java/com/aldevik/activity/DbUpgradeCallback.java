/*
 * Database upgrade hook for the application: when the stored schema version is 1, it adds a
 * userName column for MessageInfo; any other version is left unchanged.
 */
package com.aldevik.activity;

import com.aldevik.info.MessageInfo;
import com.tool.libirary.db.DBException;
import com.tool.libirary.db.DBManager;
import com.tool.libirary.db.OnDbUpgradeListener;

class DbUpgradeCallback implements OnDbUpgradeListener {
    final BaseApplication application;

    DbUpgradeCallback(BaseApplication application) {
        this.application = application;
    }

    @Override
    public void onUpgrade(DBManager dbManager) throws DBException {
        if (dbManager.getDataBase().getVersion() == 1) {
            dbManager.AddColumn(MessageInfo.class, "userName");
        }
    }
}
