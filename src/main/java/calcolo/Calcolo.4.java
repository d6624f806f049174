package calcolo;

import common.IConstCodiciCampo;
import java.util.Hashtable;

/**
 * Abstract base that holds, for each study code, the economic indicator names to evaluate. The
 * table is filled by impostaIndicatoriPerStudio, and its conditional entries depend on the study
 * code and income type current when that method runs.
 */
public abstract class Calcolo implements ICalcolo, IEsito, IConstCodiciCampo {
    /**
     * Keys are study codes and values are String[] of indicator names. It is a raw Hashtable, so a
     * get needs a cast to String[] and returns null for a code with no entry. Hashtable throws
     * NullPointerException on a null key or value, so every put needs a non-null code and array.
     */
    private Hashtable tabellaIndicatoriEconomici = new Hashtable();

    /**
     * Most codes are put unconditionally. A few are put only when getCodiceStudio() names that
     * code, with the array picked by getTipoReddito(). Call this only once the current study code
     * and income type are set, because the conditional entries are decided from them here and
     * nowhere else. Nothing is ever removed, so a second call after the study changes adds or
     * replaces entries but keeps the previous study's conditional entry. Hashtable.put replaces an
     * existing value, so when a code is put more than once the last put wins.
     */
    private void impostaIndicatoriPerStudio() {
        // imposto gli indicatori per ogni codice studio
        // (alcuni solo per lo studio corrente, in base al tipo di reddito)
        tabellaIndicatoriEconomici.put("SD39U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD40U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD41U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD42U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD43U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD44U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD45U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD46U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD49U", new String[] {
            "DuScorte", 
            "ProdAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("TD12U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TD23U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TD05U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TD11U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TD15U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TD31U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TD30U", new String[] {
            "Ricarico", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TD17U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("SM26U", new String[] {
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("SM82U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SM81U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SM83U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SM86U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("SM41U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SM85U", new String[] {
            "ValAdd"
        });
        tabellaIndicatoriEconomici.put("SM84U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SM47U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("SM80U", new String[] {
            "ValAdd"
        });
        tabellaIndicatoriEconomici.put("TM01U", new String[] {
            "DuScorte", 
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("TM02U", new String[] {
            "Ricarico", 
            "ProdAdd", 
            "DuScorte"
        });
        tabellaIndicatoriEconomici.put("TM05U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM09A", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM09B", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM10U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM29U", new String[] {
            "RotMag", 
            "ValAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM07U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("TM06A", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM06B", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM16U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM19U", new String[] {
            "Ricarico", 
            "ValAdd", 
            "DuScorte"
        });
        tabellaIndicatoriEconomici.put("TM20U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM27A", new String[] {
            "Ricarico", 
            "ProdAdd", 
            "DuScorte"
        });
        // Same three names as TM27A but in a different order. Each array keeps the order written
        // here, and that is the order anyone iterating the entry gets.
        this.tabellaIndicatoriEconomici.put("TM27B", new String[] {
            "ProdAdd", 
            "DuScorte", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM28U", new String[] {
            "ProdAdd", 
            "RotMag", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM03A", new String[] {
            "ProdAdd", 
            "RotMag", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM03B", new String[] {
            "ProdAdd", 
            "RotMag", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM03C", new String[] {
            "ProdAdd", 
            "RotMag", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM03D", new String[] {
            "ProdAdd", 
            "RotMag", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM15A", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM08U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM40A", new String[] {
            "DuScorte", 
            "ProdAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM04U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM34U", new String[] {
            "RotMag", 
            "MolVen", 
            "ValAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM13U", new String[] {
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM48U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("TM24U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM40B", new String[] {
            "ProdAdd", 
            "DuScorte", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM39U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM46U", new String[] {
            "RotMag", 
            "MolVen", 
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM31U", new String[] {
            "RotMag", 
            "MolVen", 
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM45U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("SM87U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("SM88U", new String[] {
            "RotMag", 
            "MolVen", 
            "ValAdd"
        });
        
        // This is the first place getCodiceStudio() is dereferenced, so a null study code throws
        // NullPointerException here, leaving only the entries above in the table. TK19U gets an
        // entry only when it is the current study: ValOraAdd for income type 1, ResaOra for type
        // 2. Any other income type leaves TK19U out, and a lookup for it returns null.
        if (getCodiceStudio().equals("TK19U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TK19U", new String[] {
                "ValOraAdd"
            });
        } else {
            if (getCodiceStudio().equals("TK19U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("TK19U", new String[] {
                    "ResaOra"
                });
            }
        }

        this.tabellaIndicatoriEconomici.put("TM44U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM42U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM43U", new String[] {
            "RotMag", 
            "ValAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM33U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("SG95U", new String[] {
            "IncRic", 
            "ValAdd"
        });
        
        // Same two-way rule as TK19U: type 1 gives ValOraAdd, type 2 gives ResaOra, and any other
        // type gives no entry.
        if (getCodiceStudio().equals("SG41U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SG41U", new String[] {
                "ValOraAdd"
            });
        } else {
            if (getCodiceStudio().equals("SG41U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("SG41U", new String[] {
                    "ResaOra"
                });
            }
        }
        this.tabellaIndicatoriEconomici.put("SG92U", new String[] {
            "ValOraAdd"
        });
        this.tabellaIndicatoriEconomici.put("SG90U", new String[] {
            "KgPescato", 
            "ValAdd"
        });
        
        // Same two-way rule as TK19U, applied to SG91U.
        if (getCodiceStudio().equals("SG91U") && getTipoReddito() == 1) {
                this.tabellaIndicatoriEconomici.put("SG91U", new String[] {
                    "ValOraAdd"
                });
        } else {
            if (getCodiceStudio().equals("SG91U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("SG91U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        
        // Same two-way rule as TK19U, applied to SG93U.
        if (getCodiceStudio().equals("SG93U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SG93U", new String[] {
                "ValOraAdd"
            });
        } else {
            if (getCodiceStudio().equals("SG93U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("SG93U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        
        // Two-way rule, but here type 1 maps to ValAdd rather than ValOraAdd. Type 2 gives
        // ResaOra, and any other type gives no entry.
        if (getCodiceStudio().equals("SG94U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SG94U", new String[] {
                "ValAdd"
            });
        } else {
            if (getCodiceStudio().equals("SG94U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("SG94U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        
        this.tabellaIndicatoriEconomici.put("TG61A", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61F", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61H", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61B", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61C", new String[] {
            "ResaCap", 
            "ValAdd", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61E", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61D", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61G", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG44U", new String[] {
            "ValAdd", 
            "RicPres", 
            "InCosRic"
        });
        this.tabellaIndicatoriEconomici.put("TG85U", new String[] {
            "ValAdd", 
            "DuScorte", 
            "InCosRic"
        });
        this.tabellaIndicatoriEconomici.put("TG81U", new String[] {
            "ValAdd", 
            "ResaCap"
        });
        this.tabellaIndicatoriEconomici.put("TG88U", new String[] {
            "ValAdd", 
            "RicMedPat"
        });
        
        // Type 1 gives ValAdd, type 2 gives ResaOra, and any other type leaves TG87U without an
        // entry.
        if (getCodiceStudio().equals("TG87U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TG87U", new String[] {
                "ValAdd"
            });
        } else {
            if (getCodiceStudio().equals("TG87U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("TG87U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        // Type 1 gives two indicators (ValOraAdd, MolVen), while type 2 gives only ResaOra. Any
        // other type gives no entry.
        if (getCodiceStudio().equals("TG82U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TG82U", new String[] {
                "ValOraAdd", 
                "MolVen"
            });
        } else {
            if (getCodiceStudio().equals("TG82U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("TG82U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        this.tabellaIndicatoriEconomici.put("TG52U", new String[] {
            "ValAdd", 
            "DuScorte", 
            "MolRic"
        });
        this.tabellaIndicatoriEconomici.put("TG73A", new String[] {
            "ValAdd"
        });        
        
        // TG73B is conditional, while TG73A above is always put. Type 1 gives ValAdd and InCosRic,
        // type 2 gives ResaOra, and any other type gives no entry.
        if (getCodiceStudio().equals("TG73B") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TG73B", new String[] {
                "ValAdd", 
                "InCosRic"
            });
        } else {
            if (getCodiceStudio().equals("TG73B") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("TG73B", new String[] {
                    "ResaOra"
                });
            }
        }        
        
        this.tabellaIndicatoriEconomici.put("TG76U", new String[] {
            "ValAdd", 
            "DuScorte", 
            "InCosRic"
        });
        
        // Type 1 gives ValAdd and MolRic, type 2 gives ResaOra, and any other type leaves TG53U
        // without an entry.
        if (getCodiceStudio().equals("TG53U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TG53U", new String[] {
                "ValAdd", 
                "MolRic"
            });
        } else {
            if (getCodiceStudio().equals("TG53U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("TG53U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        

        this.tabellaIndicatoriEconomici.put("TG54U", new String[] {
            "ValAdd", 
            "InCosRic", 
            "RicMedApp", 
            "RicMedAppVin"
        });
        
        this.tabellaIndicatoriEconomici.put("TG79U", new String[] {
            "ResaCap", 
            "ValAdd"
        });
        
        this.tabellaIndicatoriEconomici.put("SG98U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "InCosRic"
        });
        this.tabellaIndicatoriEconomici.put("TG38U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen"
        });
        this.tabellaIndicatoriEconomici.put("TG42U", new String[] {
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TG89U", new String[] {
            "ValAdd", 
            "InCosRic"
        });
        // The trailing comma is legal in a Java array initializer, so this array still has exactly
        // one element.
        this.tabellaIndicatoriEconomici.put("TG83U", new String[] {
            "ValAdd", 
        });
        this.tabellaIndicatoriEconomici.put("TG40U", new String[] {
            "ValAdd", 
            "MolRic", 
            "RicMqLocato"
        });
        this.tabellaIndicatoriEconomici.put("TG77U", new String[] {
            "ValAdd",
            "InCosRic"
        });
        this.tabellaIndicatoriEconomici.put("TG69U", new String[] {
            "Reddit", 
            "ValAdd", 
            "ValCap"
        });
        this.tabellaIndicatoriEconomici.put("TG78U", new String[] {
            "ValAdd", 
            "InCosRic", 
            "RicAttOrg", 
            "MargIntComPac", 
            "MargIntComSer"
        });
        this.tabellaIndicatoriEconomici.put("TG48U", new String[] {
            "ValAdd", 
            "InCosRic"
        });
        // Unlike the two-way codes above, SK26U gets an entry only for income type 1. With type 2
        // or any other value it has no entry, and a lookup returns null.
        if (getCodiceStudio().equals("SK26U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SK26U", new String[] {
                "ValOraAdd"
            });
        }
        // SK28U is put unconditionally, even though it sits among the type-1-only entries.
        this.tabellaIndicatoriEconomici.put("SK28U", new String[] {
            "ResaGiorAdd"
        });
        // Type-1-only, like SK26U. The same rule holds for UK21U, TK23U, SG99U, TK08U and TK16U
        // below. Each is put only when it is the current study and the income type is 1.
        if (getCodiceStudio().equals("SK30U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SK30U", new String[] {
                "ValOraAdd", 
                "MolVen", 
                "ResaCap"
            });
        }
        if (getCodiceStudio().equals("UK21U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("UK21U", new String[] {
                "ValOraAdd", 
                "ResaRiu"
            });
        }
        // Single-branch check: for TK23U with income type 2 nothing is put.
        if (getCodiceStudio().equals("TK23U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TK23U", new String[] {
                "ValAdd", 
                "Reddit"
            });
        } 
        if (getCodiceStudio().equals("SG99U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SG99U", new String[]{
                "ValAdd", 
                "InCosRic"
            });
        }
        if (getCodiceStudio().equals("TK08U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TK08U", new String[]{
                "ValOraAdd"
            }); 
        }
        if (getCodiceStudio().equals("TK16U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TK16U", new String[]{
                "ValOraAdd", 
                "CompImAmmin", 
                "CompImGest"
            }); 
        }
        
        this.tabellaIndicatoriEconomici.put("TM17U", new String[] {
            "Ricarico",
            "RotMag",
            "ValAdd"
        });        
        
        this.tabellaIndicatoriEconomici.put("TD26U", new String[] {
            "DuScorte",
            "MolVen",
            "ValAdd"
        });
        
        this.tabellaIndicatoriEconomici.put("TD26U", new String[] {
            "DuScorte",
            "MolVen",
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TD28U", new String[] {
            "DuScorte",
            "MolVen",
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM30U", new String[] {
            "DuScorte",
            "Ricarico",
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("TG51U", new String[] {
            "ValOraAdd"
        });
        
        this.tabellaIndicatoriEconomici.put("TM36U", new String[] {
            "ValAdd",
            "MolVen",
            "RotMag"
        });


        this.tabellaIndicatoriEconomici.put("TM32U", new String[] {
            "RotMag",
            "Ricarico",
            "ProdAdd"
        });
        
        tabellaIndicatoriEconomici.put("TM22A", new String[] {
            "ValAdd", 
            "RotMag", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("TM21A", new String[] {
            "ValAdd", "DuScorte", "Ricarico"
        });        
        tabellaIndicatoriEconomici.put("TM21D", new String[] {
            "ValAdd", "DuScorte", "Ricarico"
        });        
        tabellaIndicatoriEconomici.put("TM18A", new String[] {
            "ValAdd", "DuScorte", "MolVen"
        });
        tabellaIndicatoriEconomici.put("TM21E", new String[] {
            "ValAdd", "DuScorte", "Ricarico"
        });        
        tabellaIndicatoriEconomici.put("TM21C", new String[] {
            "ValAdd", "DuScorte", "Ricarico"
        });   
        tabellaIndicatoriEconomici.put("TM25B", new String[] {
            "ValAdd", "MolVen", "RotMag"
        });   
        tabellaIndicatoriEconomici.put("TG31U", new String[] {
            "ValOraAdd", "InCosRic", "DuScorte"
        });      
        tabellaIndicatoriEconomici.put("TG34U", new String[] {
            "ValOraAdd", "InCosRic"
        });      
        
        
        // Type-1-only, like SK26U. With any other income type TG74U has no entry.
        if (getCodiceStudio().equals("TG74U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TG74U", new String[] {
                "ValOraAdd",
                "MolVen"
            });
        } 
        
        tabellaIndicatoriEconomici.put("TG39U", new String[] {
            "ValAdd", "ProvMedConcl"
        });   
        tabellaIndicatoriEconomici.put("TG70U", new String[] {
            "ValOraAdd", "RicMedOra"
        });   
        tabellaIndicatoriEconomici.put("TG72A", new String[] {
            "ResaKm", "CostiKm"
        });   
        
        
        tabellaIndicatoriEconomici.put("TG67U", new String[] {
            "ValAdd", "InCosRic"
        });   
        tabellaIndicatoriEconomici.put("TG36U", new String[] {
            "Ricarico", "NumPostAdd",
            "RotGiornPos", "RotMag", 
            "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TG37U", new String[] {
            "RotMag", "Ricarico", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("SG96U", new String[] {
            "ValOraAdd", "InCosRic"
        });   
        tabellaIndicatoriEconomici.put("TG50U", new String[] {
            "ValAdd", "Reddit"
        });   
        tabellaIndicatoriEconomici.put("TG66U", new String[] {
            "ValOraAdd", "MolRic"
        });   
        tabellaIndicatoriEconomici.put("TG75U", new String[] {
            "InCosRic", "ProdAdd"
        });   
        tabellaIndicatoriEconomici.put("TD02U", new String[] {
            "DuScorte", "ValAdd", "Ricarico"
        });   
        tabellaIndicatoriEconomici.put("TD06U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD07A", new String[] {
            "DuScorte", "ValAdd", "MolVen" 
        });   
        tabellaIndicatoriEconomici.put("TD07B", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD08U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD10B", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD16U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD34U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD01U", new String[] {
            "DuScorte", "ValAdd", "Ricarico"
        });   
        tabellaIndicatoriEconomici.put("TD04A", new String[] {
            "ValAdd", "MolVen" 
        });   
        tabellaIndicatoriEconomici.put("TD04B", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD09A", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD09B", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD19U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD18U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD20U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD32U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TM35U", new String[] {
            "Ricarico", "ProdAdd", "RotMag"
        });   
        tabellaIndicatoriEconomici.put("TM21B", new String[] {
            "DuScorte", "Ricarico", "ValAdd"
        });  
        tabellaIndicatoriEconomici.put("TD24U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TD25U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });
        tabellaIndicatoriEconomici.put("TD27U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TM37U", new String[] {
            "RotMag", "MolVen", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TM18B", new String[] {
            "DuScorte", "Ricarico", "ValAdd"
        });
        tabellaIndicatoriEconomici.put("TM22C", new String[] {
            "RotMag", "MolVen", "ValAdd"
        });
        tabellaIndicatoriEconomici.put("TM15B", new String[] {
            "RotMag", "Ricarico", "ProdAdd"
        });   
        tabellaIndicatoriEconomici.put("TG55U", new String[] {
            "MolRic", "RicServ", "NumServAdd"
        });   
        tabellaIndicatoriEconomici.put("TD47U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("SG57U", new String[] {
            "InLavRic", "MolRic"
        });   
        tabellaIndicatoriEconomici.put("TG72B", new String[] {
            "InCosRic", "ResaKm", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TG68U", new String[] {
            "ResaCap", "ResaOra"
        });   
        tabellaIndicatoriEconomici.put("TG58U", new String[] {
            "RicPres", "ValAdd"
        });
        tabellaIndicatoriEconomici.put("TD26U", new String[] {            
            "DuScorte", "MolVen", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TD29U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD36U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TG33U", new String[] {
            "ValOraAdd", "InCosRic"
        });   
        tabellaIndicatoriEconomici.put("TK17U", new String[] {
            "ResaOra"
        });   
        tabellaIndicatoriEconomici.put("TM11U", new String[] {
            "RotMag", "MolVen", "ValAdd", "Ricarico"
        });   
        tabellaIndicatoriEconomici.put("TM12U", new String[] {
            "RotMag", "ProdAdd", "Ricarico"
        });   
        tabellaIndicatoriEconomici.put("TM25A", new String[] {
            "RotMag", "ValAdd", "MolVen"
        });
        tabellaIndicatoriEconomici.put("TK06U", new String[] {
            "ResaOra"
        });
        tabellaIndicatoriEconomici.put("TK22U", new String[] {
            "ResaOra"
        });
        tabellaIndicatoriEconomici.put("TK10U", new String[] {
            "ResaOra", "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TG60U", new String[] {
            "ValAdd", "InCosRic", "GiorTeo"
        });
        tabellaIndicatoriEconomici.put("TD03U", new String[] {
            "DuScorte", "MolVen", "ValAdd", "ResaCap"
        });        
        tabellaIndicatoriEconomici.put("TD14U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });                
        tabellaIndicatoriEconomici.put("TD21U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });                
        tabellaIndicatoriEconomici.put("TD22U", new String[] {
            "DuScorte", "MolVen", "ValAdd"            
        });
        tabellaIndicatoriEconomici.put("TD35U", new String[] {
            "DuScorte", "MolVen", "ValAdd"            
        });
        tabellaIndicatoriEconomici.put("TD33U", new String[] {
            "DuScorte", "MolVen", "ValAdd"            
        });
        tabellaIndicatoriEconomici.put("TD37U", new String[] {
            "DuScorte", "MolVen", "ValAdd"            
        });
        tabellaIndicatoriEconomici.put("TD38U", new String[] {
            "DuScorte", "MolVen", "ValAdd"            
        });
        tabellaIndicatoriEconomici.put("TG46U", new String[] {
            "DuScorte", "InCosRic", "ValOraAdd"            
        });
        tabellaIndicatoriEconomici.put("TM22B", new String[] {
            "MolVen", "ValAdd", "RotMag"            
        });
        tabellaIndicatoriEconomici.put("TM23U", new String[] {
            "MolVen", "ValAdd", "RotMag"            
        });
        tabellaIndicatoriEconomici.put("TD13U", new String[] {
            "MolVen", "ValAdd", "DuScorte", "ResaCap"            
        });
    }
}
