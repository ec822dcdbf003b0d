/*
 * Holds the operating sections of a series summary page: lead info, popups, a hyperlink tree,
 * operating slots, recommendations, a scrolling chat entry, a question entry, a top list and a
 * transaction price entry. Nested static types model the hyperlink tree (top, edge and foot
 * sections), the operating slots (guide pieces and danmu tips) and the recommendations. Many
 * nested types expose only getters, so nothing shown here assigns their fields; the top-level
 * class and some nested ones pair each getter with a plain setter that stores the reference as
 * given.
 */
package com.calbedor.main.car.bean.seriessummary;

import com.calbedor.main.car.bean.CarBill;
import com.calbedor.main.car.bean.ChatInfo;
import com.calbedor.main.car.bean.ClueInfo;
import com.calbedor.main.car.bean.CommonBean;
import com.calbedor.main.car.bean.ExtendCardEntity;
import com.calbedor.main.car.bean.PopInfo;
import com.calbedor.main.car.bean.PopInfoB;
import com.calbedor.main.car.bean.PriceCutter;
import com.calbedor.main.car.bean.RecommendEntity;
import com.calbedor.main.car.bean.SeriesSpecRecommendAdEntity;
import com.calbedor.main.car.bean.ShareInfoEntity;
import com.calbedor.main.car.bean.SummaryShareBean;
import com.calbedor.main.car.bean.TransactionPriceEntity;
import com.calbedor.main.car.bean.UsedCarEntity;
import com.calbedor.main.car.bean.specsummary.QuestionInfo;

import java.util.List;

public class SeriesOperateEntity {
	/**
	 * The field is clueinfo but its accessors are getClueInfo and setClueInfo, so bean-style tools
	 * see a property named clueInfo.
	 */
	private ClueInfo clueinfo;//线索信息
	/**
	 * Starts as an empty string so getJsondata returns "" rather than null until set.
	 */
	private String jsondata = "";
	/**
	 * Written by setSerieshyperlink but read back by getSummaryhyperlink; there is no
	 * getSerieshyperlink.
	 */
	private SummaryhyperlinkBean serieshyperlink;
	private OperatingplaceBean operating;
	private RecommendBean recommend; // 推荐车款列表
	private ChatInfo fcscroll;
	private QuestionInfo questioninfo;
	private PopInfo popinfo;//弹窗信息
	private PopInfoB popbinfo;//弹窗信息
	/**
	 * Top list items reuse the nested SummaryhyperlinkBean.TopListItemBean type, though this list
	 * sits at the top level rather than inside the hyperlink tree.
	 */
	private List<SummaryhyperlinkBean.TopListItemBean> toplist;
	private SmallPrograme smallprograme;
	public SmallPrograme getSmallprograme() {
		return smallprograme;
	}
	public void setSmallprograme(SmallPrograme smallprograme) {
		this.smallprograme = smallprograme;
	}
	private TransactionPriceEntity lineincrement;

	public TransactionPriceEntity getLineincrement() {
		return lineincrement;
	}

	public void setLineincrement(TransactionPriceEntity lineincrement) {
		this.lineincrement = lineincrement;
	}

	public QuestionInfo getQuestioninfo() {
		return questioninfo;
	}

	public void setQuestioninfo(QuestionInfo questioninfo) {
		this.questioninfo = questioninfo;
	}

	public ClueInfo getClueInfo() {
		return clueinfo;
	}
	public void setClueInfo(ClueInfo clueInfo) {
		this.clueinfo = clueInfo;
	}

	public PopInfo getPopinfo() {
		return popinfo;
	}

	public void setPopinfo(PopInfo popinfo) {
		this.popinfo = popinfo;
	}

	public PopInfoB getPopbinfo() {
		return popbinfo;
	}

	public void setPopbinfo(PopInfoB popbinfo) {
		this.popbinfo = popbinfo;
	}

	public void setOperating(OperatingplaceBean operating) {
		this.operating = operating;
	}

	public void setRecommend(RecommendBean recommend) {
		this.recommend = recommend;
	}

	public void setFcscroll(ChatInfo fcscroll) {
		this.fcscroll = fcscroll;
	}

	public void setSerieshyperlink(SummaryhyperlinkBean serieshyperlink) {
		this.serieshyperlink = serieshyperlink;
	}

	public String getJsondata() {
		return jsondata;
	}

	public void setJsondata(String jsondata) {
		this.jsondata = jsondata;
	}

	public OperatingplaceBean getOperating() {
		return operating;
	}
	public RecommendBean getRecommend() {
		return recommend;
	}
	public ChatInfo getFcscroll() {
		return fcscroll;
	}
	public SummaryhyperlinkBean getSummaryhyperlink() {
		return serieshyperlink;
	}

	public List<SummaryhyperlinkBean.TopListItemBean> getToplist() {
		return toplist;
	}
	public void setToplist(List<SummaryhyperlinkBean.TopListItemBean> toplist) {
		this.toplist = toplist;
	}

	/**
	 * Hyperlink tree split into top, edge and foot sections; only getters are declared, so none of
	 * its three fields is assigned in this class.
	 */
	public static class SummaryhyperlinkBean {
		public TopHyperlinkBean getTophyperlink() {
			return tophyperlink;
		}

		private TopHyperlinkBean tophyperlink;
		private EdgeHyperlinkBean edgehyperlink;
		private FootHyperlinkBean foothyperlink;


		public EdgeHyperlinkBean getEdgehyperlink() {
			return edgehyperlink;
		}
		public FootHyperlinkBean getFoothyperlink() {
			return foothyperlink;
		}

		/**
		 * Top section: a QR code image link, share info, two CarBill entries, a help-info list and
		 * a share model.
		 */
		public static class TopHyperlinkBean {
			private String carqrcode;//二维码图片链接
        private ShareInfoEntity shareinfo;
        private CarBill carsheetsquare;
        private CarBill cpsbeautycar;

		public List<Carhelpinfo> getCarhelpinfolist() {
			return carhelpinfolist;
		}

		private List<Carhelpinfo> carhelpinfolist;

			public void setCarhelpinfolist(List<Carhelpinfo> carhelpinfolist) {
				this.carhelpinfolist = carhelpinfolist;
			}
private SummaryShareBean wxfsharemodel;

public CarBill getCpsbeautycar() {
	return cpsbeautycar;
}

			/**
			 * Returns the carsheetsquare field; the getter name differs from the field name.
			 */
			public CarBill getCarlistresult() {
				return carsheetsquare;
			}

			public ShareInfoEntity getShareinfo() {
				return shareinfo;
			}

			public String getCarqrcode() {
				return carqrcode;
			}

			public SummaryShareBean getWxfsharemodel() {
				return wxfsharemodel;
			}
			/**
			 * Icon URL, link URL and an int type id that is 0 by default, readable only through
			 * getters.
			 */
			public static class CarlistresultBean {
				private String iconurl;
				private String linkurl;
				private int typeid;

				public int getTypeid() {
					return typeid;
				}

				public String getLinkurl() {
					return linkurl;
				}

				public String getIconurl() {
					return iconurl;
				}
			}
		}

		/**
		 * Edge section holds one list of CommonBean entries for the top right, null until filled.
		 */
		public static class EdgeHyperlinkBean{
			private List<CommonBean> toprightlist;

        public List<CommonBean> getToprightlist() {
            return toprightlist;
        }
    }

		/**
		 * One help entry: link, name, int type id and int count, both ints defaulting to 0, with a
		 * setter for each field, unlike most sibling types.
		 */
		public static class Carhelpinfo {
			private String linkurl;
			private String name;
			private int typeid;
			private int count;

			public String getLinkurl() {
				return linkurl;
			}

			public void setLinkurl(String linkurl) {
				this.linkurl = linkurl;
			}

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public int getTypeid() {
				return typeid;
			}

			public void setTypeid(int typeid) {
				this.typeid = typeid;
			}

			public int getCount() {
				return count;
			}

			public void setCount(int count) {
				this.count = count;
			}
		}

		/**
		 * Foot section: a list of SeriesDynamicInfo quotes, the online consultation IMInfo, loan
		 * info and a list of bottom buttons; only the first two have setters.
		 */
		public static class FootHyperlinkBean{
			/**
			 * Same element type that SeriesSummaryEntity scans for an askable entry, but that scan
			 * reads its own list, not this one.
			 */
			private List<SeriesDynamicInfo> dynamicaskpriceinfo;//动态报价
			private IMInfo iminfo;//在线咨询

			public List<SeriesDynamicInfo> getDynamicaskpriceinfo() {
				return dynamicaskpriceinfo;
			}

			public void setDynamicaskpriceinfo(
					List<SeriesDynamicInfo> dynamicaskpriceinfo) {
				this.dynamicaskpriceinfo = dynamicaskpriceinfo;
			}

			public IMInfo getIminfo() {
				return iminfo;
			}

			public void setIminfo(IMInfo iminfo) {
				this.iminfo = iminfo;
			}

			/**
			 * Loan entry with a title and two links, linkurl and rnlinkurl, each returned as
			 * stored.
			 */
			public static class LoaninfoBean {
				private String title;
				private String linkurl;
				private String rnlinkurl;

				public String getTitle() {
					return title;
				}

				public String getLinkurl() {
					return linkurl;
				}

				public String getRnlinkurl() {
					return rnlinkurl;
				}
			}

			private LoaninfoBean loaninfo;  //看车贷信息
			private List<CommonBean> pagefootlist; //底部按钮列表

			public LoaninfoBean getLoaninfo() {
				return loaninfo;
			}

			public List<CommonBean> getPagefootlist() {
				return pagefootlist;
			}
		}

		/**
		 * One top list item: icon URL, link URL and an int type id, each with a setter.
		 */
		public static class TopListItemBean {
			private String icon;
			private String linkurl;
			private int typeid;

			public String getIcon() {
				return icon;
			}

			public void setIcon(String icon) {
				this.icon = icon;
			}

			public String getLinkurl() {
				return linkurl;
			}

			public void setLinkurl(String linkurl) {
				this.linkurl = linkurl;
			}

			public int getTypeid() {
				return typeid;
			}

			public void setTypeid(int typeid) {
				this.typeid = typeid;
			}
		}
}

	//运营位信息
	public static class OperatingplaceBean {
		/**
		 * Operating slots: guide pieces, a price cutter, a cross-cut card, a gold line backup and
		 * danmu tips; goldlinebackup has only a getter while the others also have setters.
		 */
		private Curdpieces curdpieces;//导购
		private PriceCutter pricecutter;
		private ExtendCardEntity crosscut;

		public GoldLineBean getGoldlinebackup() {
			return goldlinebackup;
		}

		private GoldLineBean goldlinebackup;
    private DanmuInfo tipsinfo;//弹幕提示信息

    public ExtendCardEntity getCrosscut() {
            return crosscut;
        }

        public void setCrosscut(ExtendCardEntity crosscut) {
            this.crosscut = crosscut;
        }

        public Curdpieces getCurdpieces() {
			return curdpieces;
		}

		public void setCurdpieces(Curdpieces curdpieces) {
			this.curdpieces = curdpieces;
		}

		public PriceCutter getPricecutter() {
			return pricecutter;
		}

		public void setPricecutter(PriceCutter pricecutter) {
			this.pricecutter = pricecutter;
		}

    public DanmuInfo getTipsinfo() {
      return tipsinfo;
    }

    public void setTipsinfo(DanmuInfo tipsinfo) {
      this.tipsinfo = tipsinfo;
    }

    /**
     * Wraps the list of guide pieces so the whole list can be replaced through setList.
     */
    public static class Curdpieces {

			private List<BeancurdpieceBean> list;

			public List<BeancurdpieceBean> getList() {
				return list;
			}

			public void setList(List<BeancurdpieceBean> list) {
				this.list = list;
			}
		}

		/**
		 * One guide piece: title, link (field linke), subtitle, int type id and int ishot, all
		 * read-only here and 0 or null when unset.
		 */
		public static class BeancurdpieceBean {
			private String title;
			private String linke;
			private String subtitle;
			private int typeid;
			private int ishot;

			public String getTitle() {
				return title;
			}

			public String getLinke() {
				return linke;
			}

			public String getSubtitle() {
				return subtitle;
			}

			public int getTypeid() {
				return typeid;
			}

			public int getIshot() {
				return ishot;
			}
		}

    /**
     * The list field has no access modifier, so code in this package can read it directly as well
     * as through getList.
     */
    public static class DanmuInfo{
		  List<DanmuItemInfo> list;

      public List<DanmuItemInfo> getList() {
        return list;
      }

      public void setList(List<DanmuItemInfo> list) {
        this.list = list;
      }
    }

    /**
     * Icon and content are public fields with no accessors.
     */
    public static class DanmuItemInfo{
      public String icon;
      public String content;

    }

	}

	/**
	 * Recommendations within the series plus used car recommendations, the latter typed as
	 * RecommendEntity<UsedCarEntity>; getters only.
	 */
	public static class RecommendBean{
		private RecommendSeriesEntity seriesrecommend; //车系内推荐
		private RecommendEntity<UsedCarEntity> usedcarrecommend; //二手车推荐

		public RecommendSeriesEntity getSeriesrecommend() {
			return seriesrecommend;
		}

		public RecommendEntity<UsedCarEntity> getUsedcarrecommend() {
			return usedcarrecommend;
		}
	}

	/**
	 * Wraps a list of SeriesSpecRecommendAdEntity, null until filled.
	 */
	public static class RecommendSeriesEntity {

		private List<SeriesSpecRecommendAdEntity> list;

		public List<SeriesSpecRecommendAdEntity> getList() {
			return list;
		}
	}
}
