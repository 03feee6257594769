package urbanmanagement

/*
 * Style type 7 is the "other" family: its four views stand in obderia, each on OtherWatermarkViewModel1-4
 * in this order.
 */
typealias UrbanManagementWatermarkView1 = obderia.DepartmentCompanyWatermarkView
typealias UrbanManagementWatermarkView2 = obderia.StoreNameWatermarkView
typealias UrbanManagementWatermarkView3 = obderia.CourtWatermarkView
typealias UrbanManagementWatermarkView4 = obderia.LineWatermarkView
