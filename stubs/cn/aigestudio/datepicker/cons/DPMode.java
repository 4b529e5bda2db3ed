// Stand-in for AigeStudio DatePicker's DPMode: not served by the registries here; the pick mode.
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    SINGLE
}
