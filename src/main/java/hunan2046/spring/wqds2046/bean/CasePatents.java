package hunan2046.spring.wqds2046.bean;

import java.util.List;

/**
 * Trademarks that the given barcodes' products carry. data stays null when the reply has none.
 */
public class CasePatents {

    public List<CaseBean.CasePatents> data;
}
