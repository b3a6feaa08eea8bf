/*
 * NamedFlag that carries a success flag and name plus a list of TSingleTurn items, stored by
 * reference.
 */
package crm.fenvorix.request;

import app.download.NamedFlag;

import com.jalverix.quarolor.crm.bean.TSingleTurn;

import java.util.List;

public class SingleTurnListRequest extends NamedFlag {
    public List<TSingleTurn> turns;
    public SingleTurnListRequest(boolean success, String name, List<TSingleTurn> turns) {
        super(success, name);
        this.turns = turns;
    }
}
