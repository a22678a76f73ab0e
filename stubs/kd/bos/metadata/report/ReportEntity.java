// Stand-in of the host platform: the root of a report entity.
package kd.bos.metadata.report;

import kd.bos.metadata.entity.MainEntity;

public class ReportEntity extends MainEntity {
}
