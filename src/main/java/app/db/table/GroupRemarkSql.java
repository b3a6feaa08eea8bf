/*
 * Supplies SQL for the group_remark table, which is keyed on remark_id, plus binders for its
 * REPLACE and delete-by-id statements.
 */
package app.db.table;

import com.quarolor.data.entity.GroupRemarkEntity;

import net.sqlcipher.database.SQLiteDatabaseUtil;

public class GroupRemarkSql {

	public static SQLiteDatabaseUtil.IColumnBinder<GroupRemarkEntity> groupRemarkIdColumnBinder() {
		return new GroupRemarkIdBinder();
	}
	
	public static SQLiteDatabaseUtil.IColumnBinder<GroupRemarkEntity> groupRemarkColumnBinder() {
		return new GroupRemarkBinder();
	}
	
	/**
	 * 删除当前群聊备注
	 */
	public static String deleteGroupRemarkByGroupId(int id) {
		// The group id is formatted into the text rather than bound. Being an int, it needs no
		// quoting: id 42 gives DELETE FROM group_remark WHERE group_id = 42, which removes every
		// remark of that group.
		return String.format(";DELETE FROM group_remark WHERE group_id = %d", (long) id);
	}
	
	/**
	 * 创建群聊备注表
	 */
	public static String createGroupRemarkTable() {
		// Without IF NOT EXISTS, this errors when group_remark already exists.
		return "CREATE TABLE group_remark"
				+ " ('remark_id' bigint PRIMARY KEY NOT NULL, "
				+ "'group_id' int NOT NULL, "
				+ "'user_id' int NOT NULL, "
				+ "'remark' TEXT)";
	}
	
	/**
	 * 删除某一个群聊备注
	 */
	public static String deleteGroupRemarkById() {
		return ";DELETE FROM group_remark WHERE remark_id = ?";
	}
	
	/**
	 * 插入或者更新群聊备注
	 */
	public static String replaceGroupRemarkSql() {
		return ";REPLACE INTO group_remark(remark_id,group_id,user_id,remark)"
				+ "VALUES (?,  ?, ?, ?)";
	}
	
	/**
	 * 选择所有的群聊备注
	 */
	public static String selectAllGroupRemarks(){
		return ";SELECT * FROM group_remark";
	}
	
}
